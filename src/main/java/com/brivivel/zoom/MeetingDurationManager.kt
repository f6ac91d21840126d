/*
 * Runs a callback when a broadcast arrives whose action comes from a string resource.
 * startWatching registers the receiver with the callback, stopWatching unregisters it, and an
 * atomic flag tracks whether it is registered.
 */
package com.brivivel.zoom

import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicBoolean

internal class MeetingDurationManager(
    private val context: Context
) {

    private val endIntentFilter = IntentFilter(context.getString(R.string.stream_end_action))

    private val endReceiver = MeetingEndReceiver()

    private val watching = AtomicBoolean()

    fun startWatching(
        onEnd: () -> Unit
    ) = with(endReceiver) {
        // Drops any earlier registration first, so calling again replaces the callback instead of
        // registering twice.
        stopWatching()
        if (!watching.compareAndSet(false, true)) {
            return@with
        }
        this.onEnd = onEnd
        ContextCompat.registerReceiver(context, this, endIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun stopWatching() {
        if (!watching.get()) {
            return
        }
        context.unregisterReceiver(endReceiver)
        endReceiver.onEnd = null
        watching.set(false)
    }
}
