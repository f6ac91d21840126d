package com.brivivel.android.app.model.registration

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The attendee's ticket for a schedule's session registration.
 */
@Parcelize
data class RegistrationTicket(
        val id: String,
        val allowedSessions: List<String>,
        val registeredSessions: List<String>,
        val sessionRegistrationLaunched: Boolean?,
        val isRegisteredForSessions: Boolean?,
        val attendeeName: String? = null
) : Parcelable
