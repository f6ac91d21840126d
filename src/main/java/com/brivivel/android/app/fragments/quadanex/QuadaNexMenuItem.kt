/*
 * Two fixed menu choices, each a title string and an icon; being Parcelable, they can go into the
 * sheet's arguments list.
 */
package com.brivivel.android.app.fragments.quadanex

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.BottomMenuItem
import kotlinx.parcelize.Parcelize

/**
 * The ways to meet a representative.
 */
sealed class QuadaNexMenuItem(@StringRes val titleId: Int, @DrawableRes val iconId: Int) : BottomMenuItem {
    /**
     * Parcelize on an object gives back the same instance when read, so items compare with ==.
     */
    @Parcelize
    object VideoCall : QuadaNexMenuItem(R.string.meet_now_video_call, R.drawable.ic_play)

    @Parcelize
    object Message : QuadaNexMenuItem(R.string.meet_now_message, R.drawable.ic_group_chat)
}
