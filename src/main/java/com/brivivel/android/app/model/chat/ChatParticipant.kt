package com.brivivel.android.app.model.chat

import android.os.Parcelable
import com.brivivel.android.app.model.attendee.Attendee
import kotlinx.parcelize.Parcelize

/**
 * A person one can chat with (an attendee of the event), with the company and position shown
 * under the name.
 */
@Parcelize
data class ChatParticipant @JvmOverloads constructor(
        val id: String,
        val name: String,
        val company: String? = null,
        val position: String? = null
) : Parcelable {
    /** The name, as lists of people (the ask about blocked ones in a chat) show it. */
    override fun toString() = name

    constructor(attendee: Attendee) : this(attendee.id(), attendee.safeName, attendee.company, attendee.position)

    object Producer {
        @JvmStatic
        fun from(attendee: Attendee) = ChatParticipant(attendee)
    }
}
