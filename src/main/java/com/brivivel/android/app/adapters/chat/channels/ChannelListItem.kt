package com.brivivel.android.app.adapters.chat.channels

import androidx.annotation.StringRes
import com.brivivel.android.app.utils.ConversationHelper

/**
 * A row of the channel list: a group title, or a channel ([EventChannel]).
 */
interface ChannelListItem {
    data class GroupItem(@StringRes val titleRes: Int) : ChannelListItem
}

/**
 * One channel of the event, with whether the user joined and muted it.
 */
data class EventChannel(val conversationHelper: ConversationHelper) : ChannelListItem {
    val id: String get() = conversationHelper.conversation.id
}
