package com.brivivel.android.app.utils.stream.webplayer.templates

import android.content.Context
import android.net.Uri
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerStateWatcher
import org.json.JSONObject

/**
 * The page that plays one stream of a video host in a web view. It defines the functions that
 * WebPlayerCommand calls (startPlayer, pausePlayer, mutePlayer, playerSpeed, playerVolume,
 * playerSeekPosition, applyState, embeddedInitialize) and reports the player's events, with the
 * stream [id], to PlayerStateManager (WebPlayerStateWatcher).
 */
abstract class WebPlayer(val id: String, val url: String) {

    /** Script tags of the host's player library. */
    protected abstract val libraryScripts: String

    /** The element the player goes in. */
    protected abstract val playerElement: String

    /**
     * JavaScript that creates `embeddedPlayer` and calls `embeddedReady()` once it can take
     * commands; it defines `doPlay()`, `doPause()`, `doMute(m)`, `doSpeed(s)`, `doVolume(v)` (0 to
     * 1), `doSeek(seconds)` and `doPosition(callback)`.
     */
    protected abstract fun playerScript(): String

    /** The last path segment of [url] (or the value of its query parameter [query]). */
    protected fun videoKey(query: String? = null): String {
        val uri = Uri.parse(url)
        return query?.let { uri.getQueryParameter(it) } ?: uri.lastPathSegment ?: url
    }

    protected fun js(value: String): String = JSONObject.quote(value)

    fun getPlayerHtml(context: Context): String = buildString {
        append("<!DOCTYPE html><html><head>")
        append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
        append("<style>html,body{margin:0;height:100%;background:#000}#player,.player{width:100%;height:100%}</style>")
        append(libraryScripts)
        append("</head><body>")
        append(playerElement)
        append("<script>\n")
        append("var videoId = ").append(js(id)).append(";\n")
        append("var state = ").append(WebPlayerStateWatcher.JS_NAME).append(";\n")
        append(COMMON_SCRIPT)
        append(playerScript())
        append("\n</script></body></html>")
    }

    private companion object {
        const val COMMON_SCRIPT = """
var embeddedPlayer;
var embeddedInitialized = false;
var pendingState = null;
var positionTimer = null;
function embeddedInitialize() {
  embeddedInitialized = true;
  if (positionTimer) clearInterval(positionTimer);
  positionTimer = setInterval(function() { doPosition(function(p) { state.onPositionUpdated(videoId, p); }); }, 1000);
}
function embeddedReady() {
  embeddedInitialize();
  if (pendingState) { var s = pendingState; pendingState = null; applyParsedState(s); }
}
function startPlayer() { if (embeddedInitialized) doPlay(); }
function pausePlayer() { if (embeddedInitialized) doPause(); }
function mutePlayer(m) { if (embeddedInitialized) { doMute(m); state.onMuteUpdated(videoId, m); } }
function playerSpeed(s) { if (embeddedInitialized) { doSpeed(s); state.onSpeedUpdated(videoId, s); } }
function playerVolume(v) { if (embeddedInitialized) { doVolume(v); state.onVolumeUpdated(videoId, v); } }
function playerSeekPosition(p) { if (embeddedInitialized) doSeek(p); }
function applyParsedState(s) {
  doSeek(s.position); doSpeed(s.speed); doVolume(s.volume); doMute(s.muted);
  if (s.playing) doPlay(); else doPause();
}
function applyState(json) {
  var s = JSON.parse(json);
  if (embeddedInitialized) applyParsedState(s); else pendingState = s;
}
"""
    }
}
