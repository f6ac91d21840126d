/*
 * Supplies the Vimeo part of the player page: the Vimeo player library, a player div, and a script
 * that builds the player from the url and options. The player's play, pause, bufferstart and ended
 * events go to the shared state with the stream id, and the do* functions map onto Vimeo player
 * calls.
 */
package com.brivivel.android.app.utils.stream.webplayer.templates

/**
 * A Vimeo video (Vimeo player API), embedded by its url.
 */
class VimeoWebPlayer(id: String, url: String, private val options: VimeoPlayerOptions) : WebPlayer(id, url) {

    data class VimeoPlayerOptions(
            val background: Boolean,
            val controls: Boolean,
            val autoplay: Boolean,
            val playsinline: Boolean,
            val loop: Boolean,
            val title: Boolean,
            val speed: Boolean
    )

    override val libraryScripts = "<script src=\"https://player.vimeo.com/api/player.js\"></script>"

    override val playerElement = "<div id=\"player\"></div>"

    /**
     * Booleans are written in as JavaScript true or false, and the url goes in as a quoted JSON
     * string through js(). getCurrentTime returns a promise, so doPosition passes its result to
     * the callback once it resolves.
     */
    override fun playerScript(): String = """
embeddedPlayer = new Vimeo.Player('player', {
  url: ${js(url)}, width: window.innerWidth,
  background: ${options.background}, controls: ${options.controls}, autoplay: ${options.autoplay},
  playsinline: ${options.playsinline}, loop: ${options.loop}, title: ${options.title}, speed: ${options.speed}
});
embeddedPlayer.ready().then(function() { embeddedReady(); });
embeddedPlayer.on('play', function() { state.onPlaying(videoId, true); });
embeddedPlayer.on('pause', function() { state.onPlaying(videoId, false); });
embeddedPlayer.on('bufferstart', function() { state.onBuffering(videoId); });
embeddedPlayer.on('ended', function() { state.onVideoEnded(videoId); });
function doPlay() { embeddedPlayer.play(); }
function doPause() { embeddedPlayer.pause(); }
function doMute(m) { embeddedPlayer.setMuted(m); }
function doSpeed(s) { embeddedPlayer.setPlaybackRate(s); }
function doVolume(v) { embeddedPlayer.setVolume(v); }
function doSeek(p) { embeddedPlayer.setCurrentTime(p); }
function doPosition(cb) { embeddedPlayer.getCurrentTime().then(cb); }
"""
}
