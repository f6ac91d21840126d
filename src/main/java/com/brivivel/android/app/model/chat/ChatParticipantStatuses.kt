package com.brivivel.android.app.model.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Which people of a chat a list shows: those in it ([joined]) or those the user blocked
 * ([blocked]).
 */
@Parcelize
data class ChatParticipantStatuses(val blockedOnly: Boolean) : Parcelable {
    companion object {
        @JvmStatic
        fun joined() = ChatParticipantStatuses(false)

        @JvmStatic
        fun blocked() = ChatParticipantStatuses(true)
    }
}
