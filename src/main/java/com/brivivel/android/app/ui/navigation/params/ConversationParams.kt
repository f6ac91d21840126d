package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * One chat to show.
 */
@Parcelize
data class ConversationParams(
        val conversation: Conversation,
        val showEventLabel: Boolean = false,
        /** Shown inside a meeting's bottom sheet: the smaller layout. */
        val isShowInMeeting: Boolean = false
) : ContentParams
