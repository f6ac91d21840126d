package com.brivivel.android.app.utils

/**
 * When to be reminded of a session, in minutes before it starts.
 */
enum class Reminder(val minutesBefore: Int) {
    AT_START(0),
    MINUTES_5(5),
    MINUTES_15(15),
    MINUTES_30(30),
    HOUR_1(60)
}
