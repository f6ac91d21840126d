package com.brivivel.player

/**
 * The player's state as the screens see it; STOPPED is a stream played to its end.
 */
enum class StreamPlaybackState {
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
    STOPPED
}
