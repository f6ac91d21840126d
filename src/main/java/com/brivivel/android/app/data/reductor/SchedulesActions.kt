package com.brivivel.android.app.data.reductor

import b.s.a.j.a
import com.brivivel.android.app.model.registration.Registration
import com.zensarix.reductor.Action

@a
interface SchedulesActions {
    @a.a_2("SELECT_SCHEDULE_TIMEZONE")
    fun selectTimeZone(scheduleId: String, type: ScheduleTimeZoneType): Action

    @a.a_2("SELECT_ALL_SCHEDULES_TIMEZONE")
    fun selectAllTimeZones(type: ScheduleTimeZoneType): Action

    @a.a_2("UPDATE_REGISTRATION")
    fun updateRegistration(scheduleId: String, registration: Registration): Action

    @a.a_2("REMOVE_REGISTRATION")
    fun removeRegistration(scheduleId: String): Action
}
