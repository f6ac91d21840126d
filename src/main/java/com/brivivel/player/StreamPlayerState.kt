/*
 * Immutable player snapshot that the state manager replaces through copy calls.
 */
package com.brivivel.player

data class StreamPlayerState(val streamInfo: StreamInfo? = null,
                             val playbackState: StreamPlaybackState = StreamPlaybackState.IDLE,
                             val audioMuted: Boolean = false)
