/*
 * Extension functions set up a MaterialDialog builder and show it. One reports a restricted
 * profile; the other asks the user to sign up and calls onLogin when the positive button is
 * pressed.
 */
@file:JvmName("ActivityDialogsKt")

package com.brivivel.android.app.fragments.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R

/**
 * MaterialDialog Builder extension functions
 */

fun MaterialDialog.Builder.showAttendeeBanned() {
    title(R.string.profile_restricted)
    content(R.string.profile_restricted_info_message)
    negativeText(android.R.string.ok)
    // Back presses and taps outside cannot close this dialog, so only the OK button does.
    cancelable(false)

    // All settings are applied before show(), which is called last.
    show()
}

fun MaterialDialog.Builder.showLoginRequired(onLogin: () -> Unit) {
    title(R.string.sign_up)
    content(R.string.create_profile_info_message)
    positiveText(R.string.continue_verb)
    negativeText(android.R.string.cancel)
    onPositive { _, _ ->
        onLogin()
    }

    show()
}
