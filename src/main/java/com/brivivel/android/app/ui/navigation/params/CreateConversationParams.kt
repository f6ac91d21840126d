package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * A new chat with these participants; [fromConversation] is the chat it grows out of (its people
 * join too), where there is one.
 */
@Parcelize
data class CreateConversationParams @JvmOverloads constructor(
        val participants: List<ChatParticipant>,
        val fromConversation: Conversation? = null
) : ContentParams

/**
 * Whether the new chat is a private one: with one person, not grown out of another chat.
 */
fun forDirect(params: CreateConversationParams): Boolean = params.participants.size == 1 && params.fromConversation == null
