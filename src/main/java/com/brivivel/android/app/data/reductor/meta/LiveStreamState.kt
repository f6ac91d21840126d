package com.brivivel.android.app.data.reductor.meta

/**
 * The session that is live in the app, if any, and where its player is shown.
 */
data class LiveStreamState(
    val liveStream: LiveStreamInfo? = null,
    val playerType: PlayerType = PlayerType.INLINE
)
