/*
 * Contract of the schedule time-zone presenter: it is attached with a feature id, pushes zone
 * lists to its View, gives a schedule's initial zone type and saves a choice, optionally for every
 * schedule.
 */
package com.brivivel.android.app.fragments.schedule.timezone

import com.brivivel.android.app.data.reductor.ScheduleTimeZoneType

interface ScheduleTimezonePresenter {

    interface View {
        fun onTimezonesUpdated(timezones: List<ScheduleTimeZone>)
    }

    fun attachView(view: View, featureId: String)

    fun detachView()

    fun hasOtherSchedulesWithNonLocalTimezone(): Boolean

    fun initialTimeZoneType(scheduleId: String): ScheduleTimeZoneType

    fun saveTimeZone(timezoneType: ScheduleTimeZoneType, useForAllSchedules: Boolean)
}
