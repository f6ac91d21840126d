/*
 * Turns schedule actions into a new SchedulesState. It handles a time-zone choice for one schedule
 * or for all, setting or clearing a schedule's registration, and restoring saved settings.
 * Per-schedule changes go through the state's findConfig and updateConfig. Values are read from
 * the action by index and cast, so each action must carry them in the order SchedulesActions
 * declares.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.zensarix.reductor.Action
import com.zensarix.reductor.Reducer

/**
 * Reduces [SchedulesActions] into [SchedulesState].
 */
class SchedulesReducer : Reducer<SchedulesState> {
    override fun reduce(state: SchedulesState?, action: Action): SchedulesState {
        val s = state ?: SchedulesState()
        val v = action.values
        return when (action.type) {
            "SELECT_SCHEDULE_TIMEZONE" -> {
                val id = v[0] as String
                s.updateConfig(id, s.findConfig(id).copy(displayTimeZone = v[1] as ScheduleTimeZoneType))
            }
            // One type for all: it becomes the default and the per-schedule choices go.
            "SELECT_ALL_SCHEDULES_TIMEZONE" -> {
                val type = v[0] as ScheduleTimeZoneType
                // Example: configs for schedule a (LOCAL) and schedule b (SCHEDULE), with LOCAL
                // selected, set the default to LOCAL and rewrite both entries to LOCAL. Schedules
                // without an entry get no new entry here.
                s.copy(defaultDisplayTimeZone = type,
                        configs = s.configs.mapValues { it.value.copy(displayTimeZone = type) })
            }
            "UPDATE_REGISTRATION" -> {
                val id = v[0] as String
                s.updateConfig(id, s.findConfig(id).copy(registration = v[1] as com.brivivel.android.app.model.registration.Registration))
            }
            "REMOVE_REGISTRATION" -> {
                val id = v[0] as String
                // Only an existing entry is touched. For an unknown id the state comes back
                // unchanged, so no config is created just to hold a null registration.
                if (s.configs.containsKey(id)) s.updateConfig(id, s.findConfig(id).copy(registration = null)) else s
            }
            // The settings the schedule epics saved, read back at start.
            REHYDRATE -> {
                val persister = v[0] as Persister
                // Each key falls back to the current value when the persister returns null or a
                // value of another type, since as? yields null there. The map casts are unchecked,
                // so the keys and values inside are not checked here.
                @Suppress("UNCHECKED_CAST")
                s.copy(configs = persister.load(StorageKeys.SCHEDULE_CONFIGS) as? Map<String, ScheduleConfig> ?: s.configs,
                        viewPositions = persister.load(StorageKeys.SCHEDULE_VIEW_POSITIONS) as? Map<String, SchedulesState.ViewPosition> ?: s.viewPositions,
                        needConfirmOverlap = persister.load(StorageKeys.NEED_CONFIRM_OVERLAP) as? Boolean ?: s.needConfirmOverlap)
            }
            else -> s
        }
    }

    companion object {
        /**
         * This reducer's own action type. It is dispatched with the Persister as its only value.
         */
        const val REHYDRATE = "SCHEDULES_REHYDRATE"
    }
}
