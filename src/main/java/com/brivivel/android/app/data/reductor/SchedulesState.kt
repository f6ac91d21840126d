package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.registration.Registration

/**
 * Per-schedule settings of the attendee: shown time zone and registration setup.
 */
data class ScheduleConfig(
        val displayTimeZone: ScheduleTimeZoneType,
        val registration: Registration? = null
) : java.io.Serializable

/**
 * The time zone type every schedule shows unless it has its own in [overrides].
 */
data class TimeZoneSettings(
        val defaultTimeZone: ScheduleTimeZoneType,
        val overrides: Map<String, ScheduleTimeZoneType>
) {
    fun displayTimeZoneTypeFor(scheduleId: String): ScheduleTimeZoneType = overrides[scheduleId] ?: defaultTimeZone
}

data class SchedulesState(
        val configs: Map<String, ScheduleConfig> = emptyMap(),
        val viewPositions: Map<String, ViewPosition> = emptyMap(),
        val defaultDisplayTimeZone: ScheduleTimeZoneType = ScheduleTimeZoneType.SCHEDULE,
        val needConfirmOverlap: Boolean = true
) {
    data class ViewPosition(val day: Int, val position: Int) : java.io.Serializable
}
