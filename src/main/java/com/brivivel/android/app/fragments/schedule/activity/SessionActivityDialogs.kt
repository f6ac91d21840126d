/*
 * Shows a dialog that cannot be cancelled, with the chat-closed title and message; its close
 * button runs onClose.
 */
package com.brivivel.android.app.fragments.schedule.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R

fun MaterialDialog.Builder.showSessionChatClosed(onClose: () -> Unit) {
    title(R.string.session_chat_closed_dialog_title)
    content(R.string.session_chat_closed_dialog_message)
    negativeText(R.string.close)
    onNegative { _, _ -> onClose() }
    cancelable(false)
    show()
}
