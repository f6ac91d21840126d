/*
 * Keeps one player state flow in step with events from a web video player, for one stream at a
 * time. Each event method passes a state transform to updateVideoStream. That method applies the
 * transform in a coroutine on the main thread, and only when the flow's current stream id matches
 * the event's video id. onVideoUpdated swaps in a new stream: it blocks event updates, cancels the
 * pending ones, emits the fresh state and then lets updates through again.
 */
package com.brivivel.android.app.utils.stream.webplayer

import com.brivivel.android.app.model.features.items.WebStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

internal class WebPlayerStateManager(
    private val stateChannel: MutableStateFlow<WebPlayerState>
) : CoroutineScope {
    private val job = Job()

    @Volatile
    private var allowStreamUpdates: AtomicBoolean = AtomicBoolean(true)

    private inline fun updateVideoStream(
        videoId: String,
        crossinline block: (WebPlayerState) -> WebPlayerState
    ) {
        // The flag is checked here and again before emitting. An event that arrives or finishes
        // while onVideoUpdated is switching streams is dropped instead of being written over the
        // new stream.
        if (allowStreamUpdates.get()) {
            launch {
                // Stale events are ignored: with stream id "b" in the flow, onPlaying("a", true)
                // changes nothing.
                stateChannel.value.takeIf { it.stream?.id == videoId }?.let {
                    val updatedState = block(it)
                    if (allowStreamUpdates.get()) stateChannel.emit(updatedState)
                }
            }
        }
    }

    fun cancelRunningUpdates() {
        // Only the running updates stop: the job stays usable for the next stream's updates.
        job.cancelChildren()
    }

    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + job

    fun onBuffering(videoId: String) {
        updateVideoStream(videoId) {
            it.copy(
                streamState = it.streamState.copy(isPlaying = false, isBuffering = true)
            )
        }
    }

    fun onMuteUpdated(videoId: String, muted: Boolean) {
        updateVideoStream(videoId) { it.copy(streamState = it.streamState.copy(isMuted = muted)) }
    }

    fun onPlaying(videoId: String, playing: Boolean) {
        updateVideoStream(videoId) { it.copy(streamState = it.streamState.copy(isPlaying = playing, isBuffering = false)) }
    }

    fun onPositionUpdated(videoId: String, position: Float) {
        updateVideoStream(videoId) { it.copy(streamState = it.streamState.copy(isBuffering = false, position = position)) }
    }

    fun onSpeedUpdated(videoId: String, speed: Float) {
        updateVideoStream(videoId) { it.copy(streamState = it.streamState.copy(speed = speed)) }
    }

    fun onVideoEnded(videoId: String) {
        updateVideoStream(videoId) {
            it.copy(
                streamState = it.streamState.copy(
                    isPlaying = false
                )
            )
        }
    }

    fun onVideoUpdated(stream: WebStream) {
        val currentState = stateChannel.value
        if (currentState.stream?.id != stream.id) {
            allowStreamUpdates.set(false)
            // Cancelling before the launch below keeps the new stream's emission from being
            // cancelled along with the old updates.
            job.cancelChildren()

            launch {
                val state = WebPlayerState(
                    stream = stream,
                    streamState = WebStreamState(
                        isPlaying = true
                    )
                )

                stateChannel.emit(state)
                // Updates reopen only after the new state is in the flow, so later events are
                // matched against the new stream id.
                allowStreamUpdates.set(true)
            }
        }
    }

    fun onVolumeUpdated(videoId: String, volume: Float) {
        updateVideoStream(videoId) { it.copy(streamState = it.streamState.copy(volume = volume)) }
    }
}
