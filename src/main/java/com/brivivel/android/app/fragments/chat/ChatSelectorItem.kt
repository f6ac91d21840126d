/*
 * Fixed pair of parcelable menu choices for starting a direct or group chat, each joining a title
 * string resource with an icon drawable.
 */
package com.brivivel.android.app.fragments.chat

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.BottomMenuItem
import kotlinx.parcelize.Parcelize

/**
 * Sealed, so a when over these items needs only Direct and Group.
 */
sealed class ChatSelectorItem(@StringRes val titleId: Int, @DrawableRes val iconId: Int): BottomMenuItem {

    @Parcelize
    object Direct : ChatSelectorItem(R.string.conversation_create_direct_title, R.drawable.ic_profile)

    @Parcelize
    object Group : ChatSelectorItem(R.string.conversation_create_group_title, R.drawable.ic_group_chat)
}
