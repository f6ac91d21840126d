/*
 * Builds the HTML and script that embed a Wistia video in a page: an async library tag, a div
 * whose classes carry the video key, and a script that queues the player setup on window._wq. When
 * the queued player is ready, its play, pause, waiting and end events go to state with videoId.
 * The do* functions then drive the video through embeddedPlayer, which is set only in onReady.
 */
package com.brivivel.android.app.utils.stream.webplayer.templates

import org.json.JSONObject

/**
 * A Wistia video (Wistia embed API); the media id is the url's last path segment.
 */
class WistiaWebPlayer(id: String, url: String, private val options: WistiaPlayerOptions) : WebPlayer(id, url) {

    /**
     * Each field is written under its own name as a key of the options JSON built by optionsJson.
     */
    data class WistiaPlayerOptions(
            val autoPlay: Boolean,
            val controlsVisibleOnLoad: Boolean,
            val copyLinkAndThumbnailEnabled: Boolean,
            val playsinline: Boolean,
            val fullscreenButton: Boolean,
            val fakeFullscreen: Boolean,
            val muted: Boolean,
            val doNotTrack: Boolean,
            val playButton: Boolean,
            val playerColor: String,
            val playbackRateControl: Boolean,
            val playPauseNotifier: Boolean,
            val qualityControl: Boolean,
            val resumable: Boolean,
            val settingsControl: Boolean,
            val silentAutoPlay: Boolean,
            val playbar: Boolean
    )

    /**
     * The script loads with async, so it may run before or after the player script; the _wq queue
     * set up in playerScript handles either order.
     */
    override val libraryScripts = "<script src=\"https://fast.wistia.com/assets/external/E-v1.js\" async></script>"

    override val playerElement: String
        get() = "<div class=\"player wistia_embed wistia_async_${videoKey().filter { it.isLetterOrDigit() }}\"></div>"

    /**
     * JSONObject's toString gives a JSON object literal, which is spliced as-is into the script as
     * the options value; playerColor is written as a quoted string and the booleans stay bare.
     */
    private fun optionsJson(): String = JSONObject()
            .put("autoPlay", options.autoPlay)
            .put("controlsVisibleOnLoad", options.controlsVisibleOnLoad)
            .put("copyLinkAndThumbnailEnabled", options.copyLinkAndThumbnailEnabled)
            .put("playsinline", options.playsinline)
            .put("fullscreenButton", options.fullscreenButton)
            .put("fakeFullscreen", options.fakeFullscreen)
            .put("muted", options.muted)
            .put("doNotTrack", options.doNotTrack)
            .put("playButton", options.playButton)
            .put("playerColor", options.playerColor)
            .put("playbackRateControl", options.playbackRateControl)
            .put("playPauseNotifier", options.playPauseNotifier)
            .put("qualityControl", options.qualityControl)
            .put("resumable", options.resumable)
            .put("settingsControl", options.settingsControl)
            .put("silentAutoPlay", options.silentAutoPlay)
            .put("playbar", options.playbar)
            .toString()

    /**
     * An existing _wq is kept, so a queue the library already made is not replaced. time with an
     * argument seeks and without one reads the position, which doPosition passes to cb instead of
     * returning it.
     */
    override fun playerScript(): String = """
window._wq = window._wq || [];
_wq.push({ id: ${js(videoKey().filter { it.isLetterOrDigit() })}, options: ${optionsJson()}, onReady: function(video) {
  embeddedPlayer = video;
  video.bind('play', function() { state.onPlaying(videoId, true); });
  video.bind('pause', function() { state.onPlaying(videoId, false); });
  video.bind('waiting', function() { state.onBuffering(videoId); });
  video.bind('end', function() { state.onVideoEnded(videoId); });
  embeddedReady();
}});
function doPlay() { embeddedPlayer.play(); }
function doPause() { embeddedPlayer.pause(); }
function doMute(m) { if (m) embeddedPlayer.mute(); else embeddedPlayer.unmute(); }
function doSpeed(s) { embeddedPlayer.playbackRate(s); }
function doVolume(v) { embeddedPlayer.volume(v); }
function doSeek(p) { embeddedPlayer.time(p); }
function doPosition(cb) { cb(embeddedPlayer.time()); }
"""
}
