/*
 * Kotlin Robolectric test of two schedule epics, both run against one fixed state. Actions are
 * pushed through a PublishSubject, and the stub cursor always returns the fixed state. On
 * APP_CONFIG_UPDATED, the registration epic compares the config's schedule features with the
 * schedule configs stored in the state and emits update and remove actions. The save epic runs on
 * a TestScheduler installed as RxJava's computation scheduler, which is reset in finally. Its
 * result is read back through a Persister.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.config.AppConfig
import com.brivivel.android.app.model.config.AppStageConfig
import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.zensarix.reductor.Action
import com.zensarix.reductor.Actions
import com.zensarix.reductor.Cancelable
import com.zensarix.reductor.Cursor
import com.zensarix.reductor.StateChangeListener
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/**
 * The schedule epics: a new config turns the stored registrations into those of its
 * schedules (added or changed ones updated, dropped ones removed), and the schedule settings are
 * saved once a burst of changes has settled.
 */
@RunWith(RobolectricTestRunner::class)
class SchedulesEpicsTest {

    /**
     * The two registrations differ in their flag and ticket list. This lets a schedule in the
     * config hold either the stored registration or a changed one.
     */
    private val kept = Registration(true, listOf("t-1"), null)
    private val changed = Registration(false, listOf("t-2"), null)

    /**
     * getState always returns the given state, and subscribe returns a no-op Cancelable, so the
     * epics never see a state change.
     */
    private fun cursor(state: AppStageState) = object : Cursor<AppStageState> {
        override fun getState() = state
        override fun subscribe(listener: StateChangeListener<AppStageState>) = Cancelable { }
    }

    @Test
    fun configUpdateDiffsRegistrationsAndSettingsSaveAfterBurst() {
        val settings = ScheduleFeature.Settings("UTC")
        val config = AppConfig(AppStageConfig("app", "ev", "Expo", listOf(
                ScheduleFeature("main", "Main", settings, true, kept),
                ScheduleFeature("ws", "Workshops", settings, true, changed),
                ScheduleFeature("talks", "Talks", settings, false, kept)), emptyList()), "2")
        // The stored configs are main, which holds the same registration as its feature, ws, which
        // holds kept while its feature has changed, and old, which has no feature in the config.
        // talks is not stored.
        val state = AppStageState(AppStageState.ConfigsState(config), SchedulesState(configs = mapOf(
                "main" to ScheduleConfig(ScheduleTimeZoneType.SCHEDULE, kept),
                "ws" to ScheduleConfig(ScheduleTimeZoneType.SCHEDULE, kept),
                "old" to ScheduleConfig(ScheduleTimeZoneType.SCHEDULE, kept))))
        val actions = PublishSubject.create<Action>()
        val out = SchedulesEpics().updateRegistrationFromSnapshot().run(actions, cursor(state)).test()

        actions.onNext(Action("APP_CONFIG_UPDATED", arrayOf()))
        val creator = Actions.from(SchedulesActions::class.java)
        // The expected outputs, in order, are ws updated to changed and old removed. main matches,
        // so nothing is emitted for it, and nothing is emitted for talks, whose feature was built
        // with false where the others have true.
        out.assertValues(creator.updateRegistration("ws", changed), creator.removeRegistration("old"))

        val scheduler = TestScheduler()
        // The handler is installed before save() is subscribed, so the epic's timing runs on the
        // virtual clock that advanceTimeBy moves.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        try {
            val persister = Persister(RuntimeEnvironment.getApplication())
            SchedulesEpics().save(persister).run(actions, cursor(state)).test()
            actions.onNext(Action("SELECT_SCHEDULE_MODE", arrayOf()))
            scheduler.advanceTimeBy(500, TimeUnit.MILLISECONDS)
            // This second action comes at 500 ms. At 1400 ms, 900 ms after it, the check below
            // finds nothing stored yet.
            actions.onNext(Action("SELECT_REGISTRATION_TICKET", arrayOf()))
            scheduler.advanceTimeBy(900, TimeUnit.MILLISECONDS)
            assertNull(persister.load(StorageKeys.SCHEDULE_CONFIGS))
            scheduler.advanceTimeBy(200, TimeUnit.MILLISECONDS)
            // At 1600 ms, 1100 ms after the last action, the configs are saved. The quiet period
            // before saving therefore lies between 900 and 1100 ms.
            assertEquals(state.schedules().configs, persister.load(StorageKeys.SCHEDULE_CONFIGS))
        } finally {
            // The reset sits in finally, so the computation scheduler handler is restored even
            // when an assertion fails.
            RxJavaPlugins.reset()
        }
    }
}
