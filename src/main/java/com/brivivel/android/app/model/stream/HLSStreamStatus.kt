package com.brivivel.android.app.model.stream

/**
 * Where a session's HLS live stream stands.
 */
sealed class HLSStreamStatus {
    /** On air at [url]. */
    data class Live(val url: String) : HLSStreamStatus()

    /** Not on air yet. */
    object NotStarted : HLSStreamStatus()

    /** Over; [hasRecording] when it can be watched again. */
    data class Ended(val hasRecording: Boolean) : HLSStreamStatus()

    /** No stream known for the session (or the server could not tell). */
    class Unavailable : HLSStreamStatus() {
        override fun equals(other: Any?) = other is Unavailable
        override fun hashCode() = 0
    }
}

/** The server's answer about a stream. */
data class HLSStreamStatusResponse(val stream: HLSStreamStatus)

/** The recording of a session's stream: where it plays and how long it is. */
data class StreamRecording(val url: String, val durationSeconds: Int)
