package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.model.registration.RegistrationTicket

/**
 * Where a session stands for registration with one ticket.
 */
enum class RegistrationStatus(val isAvailable: Boolean) {
    /** Seats left, the ticket may register. */
    AVAILABLE(true),

    /** Seats left, but the ticket is registered for a session at the same time. */
    AVAILABLE_OVERLAPPED(true),

    /** The ticket is registered for it. */
    REGISTERED(false),

    /** No seats left. */
    FULL(false),

    /** The ticket does not allow it. */
    NOT_ALLOWED(false)
}

/** The seats of a session: how many in all and how many are still free. */
data class SitsInfo(val total: Int, val remaining: Int)

/**
 * A session as registration sees it: its status for a ticket and its seats (null: no limit).
 */
data class RegistrationSession(val id: String, val title: String, val status: RegistrationStatus, val sitsInfo: SitsInfo?)

/** A ticket and the session as it stands for that ticket. */
data class SessionTicket(val ticket: RegistrationTicket, val session: RegistrationSession)
