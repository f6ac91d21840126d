package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.model.chat.ChatParticipantStatuses
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * The people of a chat to manage (view, block, unblock, add): all of them or the blocked ones.
 */
@Parcelize
data class ParticipantsManagementParams(
        val conversation: Conversation,
        val statuses: ChatParticipantStatuses
) : ContentParams
