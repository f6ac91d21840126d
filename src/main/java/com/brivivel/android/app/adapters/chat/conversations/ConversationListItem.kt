package com.brivivel.android.app.adapters.chat.conversations

import com.brivivel.android.app.model.chat.Conversation

/**
 * One row of the conversations list: the chat and whether the user muted it.
 */
data class ConversationListItem(val conversation: Conversation, val isMuted: Boolean)
