package com.brivivel.android.app.model.attendee

/**
 * An attendee as lists of people show them: id, name and photo only.
 */
data class AttendeeStripped(private val attendeeId: String, val name: String, val photoUrl: String?) {
    fun id(): String = attendeeId
}
