package com.brivivel.android.app.utils.stream.webplayer

import android.webkit.JavascriptInterface

/**
 * The player page's link back to the app: added to the web view as "PlayerStateManager"
 * ([JS_NAME]), its methods take the page's player events and apply them to the shared state.
 */
class WebPlayerStateWatcher internal constructor(private val stateManager: WebPlayerStateManager) {

    /** Runs when the page has no player (CheckPlayer found none). */
    var onPlayerNotFound: (() -> Unit)? = null

    @JavascriptInterface
    fun onPlayerNotFound() {
        onPlayerNotFound?.invoke()
    }

    @JavascriptInterface
    fun onBuffering(videoId: String) = stateManager.onBuffering(videoId)

    @JavascriptInterface
    fun onMuteUpdated(videoId: String, muted: Boolean) = stateManager.onMuteUpdated(videoId, muted)

    @JavascriptInterface
    fun onPlaying(videoId: String, playing: Boolean) = stateManager.onPlaying(videoId, playing)

    @JavascriptInterface
    fun onPositionUpdated(videoId: String, position: Float) = stateManager.onPositionUpdated(videoId, position)

    @JavascriptInterface
    fun onSpeedUpdated(videoId: String, speed: Float) = stateManager.onSpeedUpdated(videoId, speed)

    @JavascriptInterface
    fun onVideoEnded(videoId: String) = stateManager.onVideoEnded(videoId)

    @JavascriptInterface
    fun onVolumeUpdated(videoId: String, volume: Float) = stateManager.onVolumeUpdated(videoId, volume)

    companion object {
        const val JS_NAME = "PlayerStateManager"
    }
}
