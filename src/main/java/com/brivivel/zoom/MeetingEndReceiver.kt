package com.brivivel.zoom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Runs [onEnd] when the session's end is broadcast (R.string.stream_end_action).
 */
internal class MeetingEndReceiver : BroadcastReceiver() {
    var onEnd: (() -> Unit)? = null

    override fun onReceive(context: Context, intent: Intent) {
        onEnd?.invoke()
    }
}
