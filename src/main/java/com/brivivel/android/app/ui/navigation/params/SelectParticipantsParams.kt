package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * The people picker: its [title], one person or several, and the chat they are picked for, where
 * there is one.
 */
@Parcelize
data class SelectParticipantsParams(
        val title: String,
        val singleChoice: Boolean,
        val conversation: Conversation? = null,
        /**
         * How many people one may pick. None of the screens that open the picker sets a limit, so
         * by default there is none.
         */
        val participantLimit: Int = NO_LIMIT
) : ContentParams {

    /** The chat the people are picked for, if any. */
    val conversationId: String?
        get() = conversation?.id

    /** Picking for a channel (a group chat one joins), where anyone of the event may be added. */
    val isPublic: Boolean
        get() = conversation?.let { it.isGroup && it.purpose != null } ?: false

    companion object {
        const val NO_LIMIT = Int.MAX_VALUE

        /** One person, for a private chat. */
        @JvmStatic
        fun single(title: String) = SelectParticipantsParams(title, true)

        /** Several people, for a group chat. */
        @JvmStatic
        fun group(title: String) = SelectParticipantsParams(title, false)

        /** One person to invite to [conversation]. */
        @JvmStatic
        fun conversationSingle(title: String, conversation: Conversation) = SelectParticipantsParams(title, true, conversation)

        /** People to add to [conversation]. */
        @JvmStatic
        fun conversationGroup(title: String, conversation: Conversation) = SelectParticipantsParams(title, false, conversation)
    }
}

/** True when the picker takes one person (a private chat), false for several. */
fun SelectParticipantsParams.isSingleChoice(): Boolean = singleChoice
