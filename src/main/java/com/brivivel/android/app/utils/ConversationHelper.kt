package com.brivivel.android.app.utils

import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.Conversation

/**
 * What a chat screen asks of its conversation: private or group, the other person of a private
 * chat, how many people, and whether the user muted it.
 */
class ConversationHelper(val conversation: Conversation, val isMuted: Boolean = false) {

    val isDirectConversation: Boolean
        get() = !conversation.isGroup

    /** The other person of a private chat. */
    val opponent: ChatParticipant
        get() = conversation.participants.first()

    val isConversationClosed: Boolean
        get() = conversation.isClosed

    val isJoinRequired: Boolean
        get() = !conversation.isJoined

    val purpose: String?
        get() = conversation.purpose

    /** The people in it, the user included. */
    val participantsTotalCount: Int
        get() = conversation.participantsCount
}
