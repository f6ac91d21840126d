/*
 * Declares the actions that change schedule settings. Each action's type is the string in its
 * annotation. SchedulesReducer reads each type's values by index in the order of these parameters,
 * so reordering the parameters here would break its casts.
 */
package com.brivivel.android.app.data.reductor

import b.s.a.j.ActionCreator
import com.brivivel.android.app.model.registration.Registration
import com.zensarix.reductor.Action

@ActionCreator
interface SchedulesActions {
    @ActionCreator.Action("SELECT_SCHEDULE_TIMEZONE")
    fun selectTimeZone(scheduleId: String, type: ScheduleTimeZoneType): Action

    @ActionCreator.Action("SELECT_ALL_SCHEDULES_TIMEZONE")
    fun selectAllTimeZones(type: ScheduleTimeZoneType): Action

    @ActionCreator.Action("UPDATE_REGISTRATION")
    fun updateRegistration(scheduleId: String, registration: Registration): Action

    @ActionCreator.Action("REMOVE_REGISTRATION")
    fun removeRegistration(scheduleId: String): Action
}
