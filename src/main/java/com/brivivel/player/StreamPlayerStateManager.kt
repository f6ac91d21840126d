/*
 * Feeds player callbacks into three state flows: player state, current error and latest event.
 * Each method launches a main-dispatcher coroutine under one shared job and emits a new value,
 * often a copy of the current state. Cancelling the job is permanent, so later calls emit nothing.
 */
package com.brivivel.player

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class StreamPlayerStateManager(
    private val stateChannel: MutableStateFlow<StreamPlayerState>,
    private val errorsChannel: MutableStateFlow<StreamError>,
    private val eventsChannel: MutableStateFlow<StreamEvent>
) : CoroutineScope {

    /**
     * A getter, so the job declared below is already set when launch reads it.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private val job = Job()

    private fun updateState(block: suspend (StreamPlayerState) -> StreamPlayerState) {
        launch {
            stateChannel.emit(block(stateChannel.value))
        }
    }
    
    fun cancelRunningUpdates() = job.cancel()

    fun onError(error: StreamError) {
        launch {
            errorsChannel.emit(error)
        }
    }

    /**
     * StateFlow ignores a value equal to the current one, so a repeated event needs clearEvent in
     * between.
     */
    fun onEvent(event: StreamEvent) {
        launch {
            eventsChannel.emit(event)
        }
    }

    /**
     * Keeps the mute flag and resets playback to IDLE.
     */
    fun onStreamChanged(streamInfo: StreamInfo) {
        launch {
            stateChannel.emit(
                stateChannel.value.copy(
                    streamInfo = streamInfo,
                    playbackState = StreamPlaybackState.IDLE
                )
            )
        }
    }

    fun onPlaybackStateChanged(state: StreamPlaybackState) {
        launch {
            val streamState = stateChannel.value

            // A stopped non-live stream has played to its end
            if (state == StreamPlaybackState.STOPPED && streamState.streamInfo?.isLive == false) {
                eventsChannel.emit(StreamEvent.StreamEnded)
            }

            stateChannel.emit(
                streamState.copy(
                    playbackState = state
                )
            )
        }
    }

    fun onMute(muted: Boolean) {
        launch {
            stateChannel.emit(
                stateChannel.value.copy(
                    audioMuted = muted
                )
            )
        }
    }

    fun clearError() = onError(StreamError.None)

    fun clearEvent() = onEvent(StreamEvent.None)
}
