package com.brivivel.android.app.model.attendee

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A person registered for an event.
 */
@Parcelize
data class Attendee @JvmOverloads constructor(
        val attendeeId: String,
        val firstName: String? = null,
        val lastName: String? = null,
        val position: String? = null,
        val company: String? = null,
        val photoUrl: String? = null,
        /** Whether the person has joined the event's app or is only invited. */
        val invite: InviteStatus = InviteStatus.JOINED
) : Parcelable {
    fun id(): String = attendeeId

    fun inviteStatus(): InviteStatus = invite

    /** The name badge; none for an attendee who has given no name. */
    fun badge(): Badge? = if (firstName.isNullOrBlank() && lastName.isNullOrBlank()) null
            else Badge(Badge.Attrs(firstName, lastName))

    /** The name to show: first and last name, or the company, or the id when neither is known. */
    val safeName: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ").trim()
                .ifBlank { company?.takeIf { it.isNotBlank() } ?: attendeeId }
}
