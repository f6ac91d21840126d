package com.brivivel.android.app.utils.stream.webplayer

import com.brivivel.android.app.model.features.items.WebStream

/**
 * What the web player shows ([stream], null: nothing) and how it plays.
 */
data class WebPlayerState(val stream: WebStream? = null, val streamState: WebStreamState = WebStreamState())

/**
 * Playback of the web player: [position] in seconds, [speed] as a rate, [volume] from 0 to 1.
 */
data class WebStreamState(
        val isPlaying: Boolean = false,
        val isBuffering: Boolean = false,
        val isMuted: Boolean = false,
        val position: Float = 0f,
        val speed: Float = 1f,
        val volume: Float = 1f
)
