package com.brivivel.android.app.model.attendee

/**
 * Where an attendee stands with the event's app: invited by the organizer only, or joined (signed
 * in at least once).
 */
enum class InviteStatus {
    INVITED,
    JOINED
}
