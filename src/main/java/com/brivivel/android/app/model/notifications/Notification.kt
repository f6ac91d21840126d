package com.brivivel.android.app.model.notifications

/**
 * A notification of an event sent to the user; [timestamp] in ms orders them.
 */
data class Notification(val id: String, val title: String, val text: String?, val timestamp: Long) {
    /** Read when it is not newer than the read mark (the timestamp of the last read one). */
    fun isRead(readMark: String?): Boolean = readMark?.toLongOrNull()?.let { timestamp <= it } ?: false
}
