package com.brivivel.android.app.fragments.chat

import android.view.View

/**
 * The message input panel of a chat screen: shown while the user may write.
 */
class MessageActionHelper(private val inputPanel: View) {
    fun showMessageInput(show: Boolean) {
        inputPanel.visibility = if (show) View.VISIBLE else View.GONE
    }
}
