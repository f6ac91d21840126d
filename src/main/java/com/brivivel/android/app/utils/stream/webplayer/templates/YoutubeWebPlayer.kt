/*
 * Builds the HTML and script for a YouTube IFrame player: the API tag, a div with id player, and a
 * script whose global onYouTubeIframeAPIReady creates the player in that div. The PLAYING, PAUSED,
 * BUFFERING and ENDED states go to state with videoId. The do* functions act on embeddedPlayer
 * once it exists.
 */
package com.brivivel.android.app.utils.stream.webplayer.templates

/**
 * A YouTube video (IFrame player API); the video id is the url's "v" parameter or its last path
 * segment.
 */
class YoutubeWebPlayer(id: String, url: String, private val options: YoutubePlayerOptions) : WebPlayer(id, url) {

    data class YoutubePlayerOptions(
            val autoplay: Boolean,
            val controls: Boolean,
            val fs: Boolean,
            val modestbranding: Boolean,
            val playsinline: Boolean
    )

    override val libraryScripts = "<script src=\"https://www.youtube.com/iframe_api\"></script>"

    override val playerElement = "<div id=\"player\"></div>"

    /**
     * playerVars take numbers, so each Boolean option is written as 1 or 0.
     */
    private fun flag(value: Boolean) = if (value) 1 else 0

    /**
     * The IFrame API calls the function by this name once it has loaded, so it must stay global.
     * doVolume multiplies v by 100 and rounds, so 0.35 becomes 35.
     */
    override fun playerScript(): String = """
function onYouTubeIframeAPIReady() {
  embeddedPlayer = new YT.Player('player', {
    videoId: ${js(videoKey("v"))},
    playerVars: { autoplay: ${flag(options.autoplay)}, controls: ${flag(options.controls)}, fs: ${flag(options.fs)},
                  modestbranding: ${flag(options.modestbranding)}, playsinline: ${flag(options.playsinline)} },
    events: {
      onReady: function() { embeddedReady(); },
      onStateChange: function(e) {
        if (e.data == YT.PlayerState.PLAYING) state.onPlaying(videoId, true);
        else if (e.data == YT.PlayerState.PAUSED) state.onPlaying(videoId, false);
        else if (e.data == YT.PlayerState.BUFFERING) state.onBuffering(videoId);
        else if (e.data == YT.PlayerState.ENDED) state.onVideoEnded(videoId);
      }
    }
  });
}
function doPlay() { embeddedPlayer.playVideo(); }
function doPause() { embeddedPlayer.pauseVideo(); }
function doMute(m) { if (m) embeddedPlayer.mute(); else embeddedPlayer.unMute(); }
function doSpeed(s) { embeddedPlayer.setPlaybackRate(s); }
function doVolume(v) { embeddedPlayer.setVolume(Math.round(v * 100)); }
function doSeek(p) { embeddedPlayer.seekTo(p, true); }
function doPosition(cb) { cb(embeddedPlayer.getCurrentTime()); }
"""
}
