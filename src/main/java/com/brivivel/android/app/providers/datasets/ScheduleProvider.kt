/*
 * Finds a schedule feature by id in the event config, either once or as a stream that follows
 * config updates. Both paths take the first schedule whose id matches.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.registration.RegistrationTicket
import io.reactivex.rxjava3.core.Observable

/**
 * The event's schedules from its config.
 */
class ScheduleProvider(private val appConfigsProvider: AppConfigsProvider) {

    /**
     * Null when no config is loaded yet or no schedule has that id.
     */
    fun getSchedule(scheduleId: String): ScheduleFeature? = appConfigsProvider.appStageConfig?.data()
            ?.getFeaturesByClass(ScheduleFeature::class.java)
            ?.firstOrNull { it.id() == scheduleId }

    /**
     * The schedule now and after each config update; nothing while the config lacks it.
     */
    fun getScheduleUpdates(scheduleId: String): Observable<ScheduleFeature> = appConfigsProvider.updates()
            .concatMap { config ->
                val schedule = config.data().getFeaturesByClass(ScheduleFeature::class.java).firstOrNull { it.id() == scheduleId }
                // A config without the schedule emits nothing instead of ending the stream, so
                // later configs that hold it still come through.
                if (schedule != null) Observable.just(schedule) else Observable.empty()
            }

    companion object {
        @JvmStatic
        fun isRegisteredSession(sessionId: String, ticket: RegistrationTicket): Boolean =
                ticket.registeredSessions.contains(sessionId)
    }
}
