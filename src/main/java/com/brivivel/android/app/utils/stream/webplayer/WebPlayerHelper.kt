/*
 * A process-wide singleton ties one web stream's lifecycle to shared flows. subscribe hands the
 * stream to a WebPlayerStateManager that writes into stateChannel, and it starts a
 * WebStreamDurationManager whose finish callback publishes StreamFinished on eventsChannel.
 * initialize must run before subscribe or leave, because both use the lateinit durationManager.
 * leave stops both managers and resets the state, and clearEvent lets a consumer reset the event
 * after handling it. getPlayerHtml picks a player template by stream type.
 */
package com.brivivel.android.app.utils.stream.webplayer

import android.content.Context

import com.brivivel.android.app.model.features.items.WebStream
import com.brivivel.android.app.utils.stream.webplayer.templates.VimeoWebPlayer
import com.brivivel.android.app.utils.stream.webplayer.templates.WebPlayer
import com.brivivel.android.app.utils.stream.webplayer.templates.WistiaWebPlayer
import com.brivivel.android.app.utils.stream.webplayer.templates.YoutubeWebPlayer

import kotlinx.coroutines.flow.MutableStateFlow

object WebPlayerHelper {

    /**
     * The same flow is passed to stateManager, so its updates reach collectors here, and leave()
     * resets it.
     */
    val stateChannel = MutableStateFlow(WebPlayerState())
    private val stateManager = WebPlayerStateManager(stateChannel)
    /**
     * Only initialize() sets this; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var durationManager: WebStreamDurationManager
    /**
     * As a StateFlow this holds only the latest event and drops equal consecutive values, so a
     * second StreamFinished is not seen unless clearEvent() runs in between.
     */
    val eventsChannel = MutableStateFlow<WebStreamEvent>(WebStreamEvent.None)

    /**
     * Called with the same stream as receiver and argument, with the type read from the receiver.
     * The fullscreen flag is inverted for YouTube's fs and for Wistia's fakeFullscreen and
     * playbar, while Wistia's fullscreenButton follows it and Vimeo ignores it.
     */
    private fun WebStream.getPlayerAsset(stream: WebStream, fullscreen: Boolean): WebPlayer? {
        return when (type) {
            "youtube" -> {
                YoutubeWebPlayer(
                    stream.id,
                    stream.url,
                    YoutubeWebPlayer.YoutubePlayerOptions(
                        autoplay = false,
                        controls = true,
                        fs = !fullscreen,
                        modestbranding = true,
                        playsinline = true
                    )
                )
            }
            "wistia" -> {
                WistiaWebPlayer(
                    stream.id,
                    stream.url,
                    WistiaWebPlayer.WistiaPlayerOptions(
                        autoPlay = false,
                        controlsVisibleOnLoad = true,
                        copyLinkAndThumbnailEnabled = false,
                        playsinline = true,
                        fullscreenButton = fullscreen,
                        fakeFullscreen = !fullscreen,
                        muted = false,
                        doNotTrack = false,
                        playButton = true,
                        playerColor = "000",
                        playbackRateControl = false,
                        playPauseNotifier = true,
                        qualityControl = false,
                        resumable = true,
                        settingsControl = true,
                        silentAutoPlay = false,
                        playbar = !fullscreen
                    )
                )
            }
            "vimeo" -> {
                VimeoWebPlayer(
                    stream.id,
                    stream.url,
                    VimeoWebPlayer.VimeoPlayerOptions(
                        background = false,
                        controls = false,
                        autoplay = true,
                        playsinline = true,
                        loop = false,
                        title = false,
                        speed = false
                    )
                )
            }

            else -> null
        }
    }

    fun initialize(context: Context) {
        // The first manager and context are kept, and later calls do nothing.
        if (!::durationManager.isInitialized) {
            durationManager = WebStreamDurationManager(context)
        }
    }

    fun subscribe(stream: WebStream) {
        stateManager.onVideoUpdated(stream)
        // The callback stops the watcher right after publishing StreamFinished.
        durationManager.startWatching {
            eventsChannel.value = WebStreamEvent.StreamFinished
            durationManager.stopWatching()
        }
    }

    fun leave() {
        stateManager.cancelRunningUpdates()
        durationManager.stopWatching()
        // The reset comes after cancelling updates, so the default state is written last.
        stateChannel.value = WebPlayerState()
    }

    fun clearEvent() {
        eventsChannel.value = WebStreamEvent.None
    }

    /**
     * Each call builds a new watcher over the single shared stateManager.
     */
    fun createStateWatcher(): WebPlayerStateWatcher {
        return WebPlayerStateWatcher(stateManager)
    }

    /**
     * Returns null when stream.type is not youtube, wistia or vimeo.
     */
    fun getPlayerHtml(context: Context, stream: WebStream, fullscreen: Boolean): String? {
        return stream.getPlayerAsset(stream, fullscreen)?.getPlayerHtml(context)
    }
}
