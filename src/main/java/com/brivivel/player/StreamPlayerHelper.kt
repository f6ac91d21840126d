/*
 * Keeps one ExoPlayer for the process, created by initialize and shared with views through player,
 * and three StateFlows that screens observe. Player callbacks, and commands such as start and
 * setMute, are passed to stateManager, which is built on those same flows. Until initialize has
 * run, calls that reach the player are skipped because it is null.
 */
package com.brivivel.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One process-wide HLS player (ExoPlayer) and the flows that report its state, errors and events.
 */
object StreamPlayerHelper {

    /**
     * A StateFlow always holds a value, so each one starts at a resting value: a default state, no
     * error and no event.
     */
    val stateChannel = MutableStateFlow(StreamPlayerState())
    val errorsChannel = MutableStateFlow<StreamError>(StreamError.None)
    val eventsChannel = MutableStateFlow<StreamEvent>(StreamEvent.None)

    internal val stateManager = StreamPlayerStateManager(stateChannel, errorsChannel, eventsChannel)

    internal var player: ExoPlayer? = null
        private set

    private val listener = object : Player.Listener {
        // Both kinds of change recompute the state, because within STATE_READY the choice between
        // PLAYING and PAUSED depends on isPlaying.
        override fun onPlaybackStateChanged(playbackState: Int) = report()

        override fun onIsPlayingChanged(isPlaying: Boolean) = report()

        override fun onPlayerError(error: PlaybackException) {
            val cause = error.cause
            // HTTP loading failures are told apart from every other player error by the type of
            // the cause.
            stateManager.onError(
                if (cause is HttpDataSource.HttpDataSourceException) StreamError.DataLoadingError(cause)
                else StreamError.InternalError(error)
            )
        }
    }

    fun initialize(context: Context) {
        // Repeat calls keep the first player; the application context keeps the singleton from
        // holding an activity.
        if (player != null) return
        player = ExoPlayer.Builder(context.applicationContext).build().apply {
            addListener(listener)
        }
    }

    fun start(streamInfo: StreamInfo) {
        val player = player ?: return
        // The manager hears of the new stream before any playback callback for it can arrive.
        stateManager.onStreamChanged(streamInfo)
        player.setMediaSource(
            HlsMediaSource.Factory(DefaultHttpDataSource.Factory())
                .createMediaSource(MediaItem.fromUri(streamInfo.url))
        )
        player.prepare()
        player.playWhenReady = true
    }

    fun stop() {
        player?.stop()
    }

    fun play() {
        player?.play()
    }

    fun pause() {
        player?.pause()
    }

    fun seekTo(time: Long) {
        player?.seekTo(time)
    }

    fun setMute(mute: Boolean) {
        // Muting sets the volume to 0 instead of pausing, so the stream keeps its position.
        player?.volume = if (mute) 0f else 1f
        stateManager.onMute(mute)
    }

    fun clearError() = stateManager.clearError()

    fun clearEvent() = stateManager.clearEvent()

    private fun report() {
        val player = player ?: return
        // For example, STATE_READY with playback paused maps to PAUSED, and STATE_IDLE falls
        // through to IDLE.
        val state = when (player.playbackState) {
            Player.STATE_BUFFERING -> StreamPlaybackState.BUFFERING
            Player.STATE_READY ->
                if (player.isPlaying) StreamPlaybackState.PLAYING else StreamPlaybackState.PAUSED
            Player.STATE_ENDED -> StreamPlaybackState.STOPPED
            else -> StreamPlaybackState.IDLE
        }
        stateManager.onPlaybackStateChanged(state)
        // A live stream ends when its playlist is closed: the broadcast is over.
        if (state == StreamPlaybackState.STOPPED && stateChannel.value.streamInfo?.isLive == true) {
            // This is posted to the main looper instead of being run inside the player callback.
            Handler(Looper.getMainLooper()).post(StreamEndedAction)
        }
    }
}
