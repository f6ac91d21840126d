package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * One chat participant's badge; [showMessageButton] offers to message the person.
 */
@Parcelize
data class ChatParticipantParams(val participant: ChatParticipant, val showMessageButton: Boolean = false) : ContentParams
