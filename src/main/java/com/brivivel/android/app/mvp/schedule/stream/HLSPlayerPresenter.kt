package com.brivivel.android.app.mvp.schedule.stream

import com.brivivel.android.app.model.stream.HLSStreamStatus
import com.brivivel.android.app.providers.players.HLSPlayerProvider
import com.brivivel.player.StreamError
import com.brivivel.player.StreamEvent
import com.brivivel.player.StreamPlaybackState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * A session's HLS stream in the app's one player ([provider]): [connect] asks the stream's status and
 * plays the live stream, or the recording of an ended one; the player's state, errors and events of
 * this session go to the attached view. Positions given with the controls are the rewind bar's, in ms.
 */
class HLSPlayerPresenter(private val provider: HLSPlayerProvider) {

    interface View {
        fun onStreamBuffering()
        fun onStreamStarted()
        fun onStreamStopped()
        fun onStreamUnavailable()
        fun onPlaying(playing: Boolean, muted: Boolean)
        fun onHappeningNow(isLive: Boolean)
        fun onViewers(count: Int)
        fun onError(error: StreamError)
        fun onEvent(event: StreamEvent)
        fun onRecordingAvailable(previewUrl: String?)
        fun onRecordingUnavailable()
    }

    var sessionId: String? = null

    private var view: View? = null
    private var scope: CoroutineScope? = null
    private var started = false
    private var autoJoined = false

    @JvmName("updateSessionId")
    fun setSessionId(sessionId: String) {
        this.sessionId = sessionId
    }

    fun attachView(view: View) {
        this.view = view
        val scope = CoroutineScope(Dispatchers.Main + Job()).also { scope = it }
        started = false
        scope.launch {
            provider.streamPlayerUpdates().collect { state ->
                if (state.streamInfo?.id != sessionId) return@collect
                when (state.playbackState) {
                    StreamPlaybackState.BUFFERING -> this@HLSPlayerPresenter.view?.onStreamBuffering()
                    StreamPlaybackState.PLAYING, StreamPlaybackState.PAUSED -> {
                        if (!started) {
                            started = true
                            if (autoJoined) {
                                autoJoined = false
                                provider.setMute(true)
                            }
                            this@HLSPlayerPresenter.view?.onStreamStarted()
                        }
                        this@HLSPlayerPresenter.view?.onPlaying(state.playbackState == StreamPlaybackState.PLAYING, state.audioMuted)
                    }
                    StreamPlaybackState.STOPPED, StreamPlaybackState.IDLE -> {
                        started = false
                        this@HLSPlayerPresenter.view?.onStreamStopped()
                    }
                }
            }
        }
        scope.launch {
            provider.streamPlayerErrors().collect { if (it != StreamError.None) this@HLSPlayerPresenter.view?.onError(it) }
        }
        scope.launch {
            provider.streamPlayerEvents().collect { if (it != StreamEvent.None) this@HLSPlayerPresenter.view?.onEvent(it) }
        }
    }

    fun detachView() {
        scope?.let { (it.coroutineContext[Job])?.cancel() }
        scope = null
        view = null
    }

    /**
     * Plays this session's stream; when the player already plays it (handed over from another
     * player), only tells the view whether it is live.
     */
    fun connect() {
        val sessionId = sessionId ?: return
        val current = provider.state
        if (current.streamInfo?.id == sessionId && current.playbackState != StreamPlaybackState.IDLE) {
            view?.onHappeningNow(current.streamInfo.isLive)
            return
        }
        view?.onStreamBuffering()
        scope?.launch {
            when (val status = provider.getHLSStreamStatus(sessionId)) {
                is HLSStreamStatus.Live -> {
                    view?.onHappeningNow(true)
                    provider.startLiveStream(sessionId, status.url)
                }
                is HLSStreamStatus.Ended -> {
                    val recording = if (status.hasRecording) provider.getRecordingInfo(sessionId) else null
                    if (recording == null) {
                        view?.onRecordingUnavailable()
                        view?.onStreamUnavailable()
                    } else {
                        view?.onHappeningNow(false)
                        view?.onRecordingAvailable(recording.url)
                        provider.startRecording(sessionId, recording.url)
                    }
                }
                else -> view?.onStreamUnavailable()
            }
        }
    }

    /** Starts this session's stream (the session was just made live). */
    fun start() = connect()

    /** The next start was not asked for by the user: it plays muted. */
    fun onAutoJoin() {
        autoJoined = true
    }

    /**
     * Whether this session has something to play, without playing it: a live stream or a
     * recording is offered ([View.onRecordingAvailable]), else [View.onRecordingUnavailable].
     */
    fun checkRecording() {
        val sessionId = sessionId ?: return
        scope?.launch {
            when (val status = provider.getHLSStreamStatus(sessionId)) {
                is HLSStreamStatus.Live -> view?.onRecordingAvailable(null)
                is HLSStreamStatus.Ended -> {
                    val recording = if (status.hasRecording) provider.getRecordingInfo(sessionId) else null
                    if (recording == null) view?.onRecordingUnavailable() else view?.onRecordingAvailable(null)
                }
                else -> view?.onRecordingUnavailable()
            }
        }
    }

    /** Plays on; a stream played to its end starts again from [position]. */
    fun play(position: Long) {
        if (provider.state.playbackState == StreamPlaybackState.STOPPED) {
            provider.seekTo(position)
        }
        provider.play()
    }

    fun pause(position: Long) = provider.pause()

    fun stop(position: Long) = provider.stopStream()

    fun setMute(mute: Boolean, position: Long) = provider.setMute(mute)

    /** Moves playback to [position]; [playbackPosition] is where it was. */
    fun seekTo(position: Long, playbackPosition: Long) {
        if (position != playbackPosition) provider.seekTo(position)
    }

    fun resolveError() = provider.resolveError()

    fun resolveEvent() = provider.resolveEvent()
}
