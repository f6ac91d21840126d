package com.brivivel.android.app.model.chat

import android.os.Parcelable
import com.brivivel.android.app.model.attendee.Attendee
import kotlinx.parcelize.Parcelize

/**
 * A person one can chat with (an attendee of the event).
 */
@Parcelize
data class ChatParticipant(val id: String, val name: String) : Parcelable {
    constructor(attendee: Attendee) : this(attendee.id(), attendee.safeName)

    object Producer {
        @JvmStatic
        fun from(attendee: Attendee) = ChatParticipant(attendee)
    }
}
