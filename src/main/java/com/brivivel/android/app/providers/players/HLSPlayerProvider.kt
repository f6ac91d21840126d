/*
 * Wraps the StreamPlayerHelper singleton for HLS playback and fetches stream status and recording
 * details through the RPC stream API. Constructing the provider runs StreamPlayerHelper.initialize
 * with the given context, so that call comes before any playback call made through this instance.
 * The playback methods and the state property delegate to the helper, and the three flows expose
 * its error, event and state channels. The two suspend lookups log any failure and fall back to
 * Unavailable or null instead of throwing.
 */
package com.brivivel.android.app.providers.players

import android.content.Context
import com.brivivel.android.app.model.stream.HLSStreamStatus
import com.brivivel.android.app.model.stream.StreamRecording
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.providers.retroapi.api.StreamApi
import com.brivivel.android.app.utils.await
import com.brivivel.player.StreamError
import com.brivivel.player.StreamEvent
import com.brivivel.player.StreamInfo
import com.brivivel.player.StreamPlayerHelper
import com.brivivel.player.StreamPlayerState
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class HLSPlayerProvider(
    context: Context,
    rpcApi: RpcApi
) {

    /**
     * Only the stream calls of rpcApi are used, so it is kept under its StreamApi type.
     */
    private val streamApi: StreamApi = rpcApi

    init {
        StreamPlayerHelper.initialize(context)
    }

    fun streamPlayerErrors(): Flow<StreamError>  {
        return StreamPlayerHelper.errorsChannel
    }

    fun streamPlayerEvents(): Flow<StreamEvent> {
        return StreamPlayerHelper.eventsChannel
    }

    fun streamPlayerUpdates(): Flow<StreamPlayerState> {
        return StreamPlayerHelper.stateChannel
    }

    fun pause() {
        StreamPlayerHelper.pause()
    }

    fun play() {
        StreamPlayerHelper.play()
    }

    fun resolveError() {
        StreamPlayerHelper.clearError()
    }

    fun resolveEvent() {
        StreamPlayerHelper.clearEvent()
    }

    fun seekTo(time: Long) {
        StreamPlayerHelper.seekTo(time)
    }

    fun setMute(mute: Boolean) {
        StreamPlayerHelper.setMute(mute)
    }

    fun startLiveStream(sessionId: String, streamUrl: String) {
        StreamPlayerHelper.start(
            StreamInfo(
                sessionId,
                streamUrl,
                isLive = true
            )
        )
    }

    fun stopStream() {
        StreamPlayerHelper.stop()
    }

    /**
     * Uses the same helper entry point as startLiveStream; only isLive = false differs.
     */
    fun startRecording(sessionId: String, streamUrl: String) {
        StreamPlayerHelper.start(
            StreamInfo(
                sessionId,
                streamUrl,
                isLive = false
            )
        )
    }


    /**
     * Reads the channel's current value at call time, while streamPlayerUpdates gives the changes
     * over time.
     */
    val state: StreamPlayerState
        get() = StreamPlayerHelper.stateChannel.value

    /**
     * Any failure in the request or in await is logged as a warning and becomes
     * HLSStreamStatus.Unavailable. On success the result is the response's stream field.
     */
    suspend fun getHLSStreamStatus(sessionId: String): HLSStreamStatus {
        val result = runCatching {
            streamApi.getHLSStreamStatus(sessionId).await().stream
        }.onFailure {
            Timber.w(it, "Unable to receive stream status for '$sessionId'")
        }

        return result.getOrElse {
            HLSStreamStatus.Unavailable()
        }
    }

    /**
     * A failed request is logged and yields null. A successful response is returned unchanged.
     */
    suspend fun getRecordingInfo(sessionId: String): StreamRecording? {
        val result = runCatching {
            streamApi.getStreamRecording(sessionId).await()
        }.onFailure {
            Timber.w(it, "Unable to receive recording for '$sessionId'")
        }

        return result.getOrNull()
    }
}
