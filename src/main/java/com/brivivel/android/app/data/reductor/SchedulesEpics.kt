/*
 * Reactive epics that listen to the store's action stream, save slices of schedule state through
 * Persister, and turn app-config updates into registration actions. The save epics debounce bursts
 * of actions, then read store.state when the timer fires, so the latest state is written rather
 * than the state at the triggering action. They return empty observables, so they only have side
 * effects. The registration epic compares feature registrations from the app config with those
 * already in the schedule configs and emits one action per difference.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.config.scheduleFeatures
import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.brivivel.android.app.utils.filterNotNullValues
import com.zensarix.reductor.Action
import com.zensarix.reductor.Actions
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber
import java.util.concurrent.TimeUnit

class SchedulesEpics {

    private val scheduleActions = Actions.from(SchedulesActions::class.java)

    /**
     * Triggered by a clear action; only the last of several clears within one second causes a
     * write, and it writes an empty map to the schedule config key.
     */
    fun clear(persister: Persister) = AppStageEpic { actions, _ ->
        actions.filter(b.s.a.k.a.ActionTypeFilter("META_ACTION_CLEAR"))
                .debounce(1, TimeUnit.SECONDS)
                .flatMap {
                    persister.save(StorageKeys.SCHEDULE_CONFIGS, mapOf<String, Any>())
                    Observable.empty<Action>()
                }
    }

    /**
     * Builds the actions that turn the registrations in [oldValue] into those in [newValue].
     */
    private fun createDiff(oldValue: Map<String, Registration>,
                           newValue: Map<String, Registration>): List<Action> {

        // Values are compared with !=, so a registration counts as updated only when it is not
        // equal to the old one.
        val removedKeys = oldValue.keys.filter { !newValue.containsKey(it) }
        val addedKeys = newValue.keys.filter { !oldValue.containsKey(it) }
        val updatedKeys = newValue.keys.filter {
            oldValue.containsKey(it) && oldValue[it] != newValue[it]
        }

        if (!(addedKeys.isEmpty() && updatedKeys.isEmpty() && removedKeys.isEmpty())) {
            Timber.d("Registrations update: add=[%s] update=[%s] remove=[%s]",
                    addedKeys.joinToString(","),
                    updatedKeys.joinToString(","),
                    removedKeys.joinToString(","))
        }

        // Added and changed keys both produce updateRegistration; the key comes from newValue's
        // own key set, so the lookup finds a value.
        val addAction = addedKeys.map {
            scheduleActions.updateRegistration(it, newValue[it]!!)
        }

        val updateAction = updatedKeys.map {
            scheduleActions.updateRegistration(it, newValue[it]!!)
        }

        val removeAction = removedKeys.map {
            scheduleActions.removeRegistration(it)
        }

        // Order is added, then updated, then removed: old {a:r1, b:r2} and new {b:r3, c:r4} give
        // update(c), update(b), remove(a).
        return addAction + updateAction + removeAction
    }

    /**
     * Any of these action types restarts a one-second timer, so a run of edits results in a single
     * write of the whole configs map.
     */
    fun save(persister: Persister) = AppStageEpic { actions, store ->
        actions.filter {
                listOf("SELECT_REGISTRATION_TICKET",
                        "SELECT_SCHEDULE_MODE",
                        "HIDE_NO_MODIFICATION_NOTIFICATION",
                        "HIDE_NO_TICKET_NOTIFICATION",
                        "SELECT_SCHEDULE_TIMEZONE",
                        "SELECT_ALL_SCHEDULES_TIMEZONE",
                        "UPDATE_REGISTRATION",
                        "REMOVE_REGISTRATION")
                    .contains(it.type)
            }
            .debounce(1, TimeUnit.SECONDS)
            .flatMap {
                persister.save(StorageKeys.SCHEDULE_CONFIGS, store.state.schedules().configs)
                Observable.empty<Action>()
            }
    }

    /**
     * Not debounced, so every such action triggers a write.
     */
    fun saveNeedConfirmOverlap(persister: Persister) = AppStageEpic { actions, store ->
        actions.filter {
                it.type == "NEED_CONFIRM_OVERLAP"
            }
                .flatMap {
                    persister.save(StorageKeys.NEED_CONFIRM_OVERLAP, store.state.schedules().needConfirmOverlap)
                    Observable.empty<Action>()
                }
    }

    /**
     * Waits three seconds of quiet, since scrolling can emit many position actions.
     */
    fun saveViewPosition(persister: Persister) = AppStageEpic { actions, store ->
        actions
            .filter {
                listOf("SAVE_VIEW_POSITION",
                                "SAVE_VIEW_DAY")
                        .contains(it.type)
            }
            .debounce(3, TimeUnit.SECONDS)
            .flatMap {
                persister.save(StorageKeys.SCHEDULE_VIEW_POSITIONS, store.state.schedules().viewPositions)
                Observable.empty<Action>()
            }
    }

    fun updateRegistrationFromSnapshot() = AppStageEpic { actions, store ->
        actions
            .filter {
                listOf("APP_CONFIG_NOT_MODIFIED", "APP_CONFIG_UPDATED",
                        "APP_CONFIG_RESTORE")
                    .contains(it.type)
            }
            .flatMap {emmitted: Action ->
                Timber.d("Updating registrations due to ${emmitted.type}")
                // When there is no app config or data, this becomes an empty list, so every stored
                // registration is diffed as removed.
                val new = store
                        .state
                        .configs()
                        .appConfig()
                        ?.data()
                        ?.scheduleFeatures() ?: listOf()

                // Features not meant for registration map to null and are then dropped; with
                // duplicate ids, the later feature wins.
                val newTicketSetup = new
                        .associate {
                            it.id() to if (it.forRegistration()) it.registration() else null
                        }
                        .filterNotNullValues()

                // Schedules whose config has no registration are left out, so they never appear as
                // removed.
                val oldTicketSetup = store
                        .state
                        .schedules()
                        .configs
                        .mapValues { entry ->
                            entry.value.registration
                        }
                        .filterNotNullValues()

                Observable.fromIterable(createDiff(oldTicketSetup, newTicketSetup))
            }
    }

}
