package com.brivivel.android.app.model.stream

/**
 * A channel of a call's stream configuration.
 */
sealed class StreamChannel {
    abstract val id: String

    /** The call's own channel. */
    data class QuadaNexChannel(override val id: String) : StreamChannel()
}
