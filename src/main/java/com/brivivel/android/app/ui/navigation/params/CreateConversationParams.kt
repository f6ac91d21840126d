package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * A new chat with these participants.
 */
@Parcelize
data class CreateConversationParams(val participants: List<ChatParticipant>) : ContentParams
