/*
 * Callable that stops playback, then reports the stream-ended event to listeners.
 */
package com.brivivel.player

internal object StreamEndedAction: () -> Unit {
    override fun invoke() {
        StreamPlayerHelper.stop()
        StreamPlayerHelper.stateManager.onEvent(StreamEvent.StreamEnded)
    }
}
