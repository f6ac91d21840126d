package com.brivivel.android.app.model.chat

/**
 * One message of a conversation: who sent it ([senderId], the user's own id for the user's
 * messages), its [text] and when ([time], milliseconds).
 */
data class ChatMessage(
        val id: String,
        val conversationId: String,
        val senderId: String,
        val text: String,
        val time: Long
)
