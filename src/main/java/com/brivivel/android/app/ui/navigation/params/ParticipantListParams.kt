package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * A fixed list of chat participants under a title.
 */
@Parcelize
data class ParticipantListParams(val participantGroupTitle: String, val participants: List<ChatParticipant>) : ContentParams
