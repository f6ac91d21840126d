package com.brivivel.android.app.utils.stream.webplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.brivivel.android.app.R
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Tells when the watched stream ends: the session's end is broadcast as
 * R.string.stream_end_action.
 */
class WebStreamDurationManager(private val context: Context) {

    private val endIntentFilter = IntentFilter(context.getString(R.string.stream_end_action))

    private val watching = AtomicBoolean()

    private var onEnd: (() -> Unit)? = null

    private val endReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onEnd?.invoke()
        }
    }

    /**
     * Runs [onEnd] when the stream ends; a repeat call replaces the callback.
     */
    fun startWatching(onEnd: () -> Unit) {
        stopWatching()
        if (!watching.compareAndSet(false, true)) return
        this.onEnd = onEnd
        ContextCompat.registerReceiver(context, endReceiver, endIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun stopWatching() {
        if (!watching.get()) return
        context.unregisterReceiver(endReceiver)
        onEnd = null
        watching.set(false)
    }
}
