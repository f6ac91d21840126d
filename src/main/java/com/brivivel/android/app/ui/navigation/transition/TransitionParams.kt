package com.brivivel.android.app.ui.navigation.transition

import android.os.Parcelable

/**
 * How a switch animates: enter/exit animations of the fragment transaction.
 */
interface TransitionParams : Parcelable {
    val enterAnim: Int
    val exitAnim: Int
}
