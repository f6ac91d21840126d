@file:JvmName("ActivityDialogsKt")

package com.brivivel.android.app.fragments.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R

/**
 * MaterialDialog Builder extension functions
 */

fun MaterialDialog.Builder.showAttendeeBanned() {
    r(R.string.profile_restricted)
    a(R.string.profile_restricted_info_message)
    i(android.R.string.ok)
    H = false

    // All settings are applied before q(), which is called last.
    q()
}

fun MaterialDialog.Builder.showLoginRequired(onLogin: () -> Unit) {
    r(R.string.sign_up)
    a(R.string.create_profile_info_message)
    o(R.string.continue_verb)
    i(android.R.string.cancel)
    // Both callback arguments are ignored; only onLogin runs.
    z = MaterialDialog.SingleButtonCallback { _, _ ->
        onLogin()
    }

    q()
}
