package com.brivivel.android.app.adapters.chat.conversations

import com.brivivel.android.app.model.chat.Conversation

/**
 * An existing conversation offered instead of a new one with the same people.
 */
data class SuggestedConversationListItem(val conversation: Conversation)
