package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * A one-to-one video call with [callee], who represents the organization [calleeOrganizationId];
 * [conversation] is the chat with the callee, where there is one.
 */
@Parcelize
data class MeetingParams(
        val calleeOrganizationId: String,
        val callee: Attendee,
        val conversation: Conversation? = null
) : ContentParams
