package com.brivivel.android.app.data.reductor

/**
 * In which zone a schedule's times are shown: the device's (LOCAL) or the schedule's own.
 */
enum class ScheduleTimeZoneType {
    LOCAL,
    SCHEDULE
}
