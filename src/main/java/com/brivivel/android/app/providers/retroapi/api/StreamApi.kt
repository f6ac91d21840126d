package com.brivivel.android.app.providers.retroapi.api

import com.brivivel.android.app.model.stream.HLSStreamStatusResponse
import com.brivivel.android.app.model.stream.StreamRecording
import com.brivivel.android.app.model.stream.ZoomToken
import io.reactivex.rxjava3.core.Single

/**
 * The events server's calls for live streams.
 */
interface StreamApi {
    /** A JWT that lets the meeting SDK start for the signed-in attendee. */
    fun fetchZoomToken(): Single<ZoomToken>

    /** Whether a session's HLS stream is on air (events app). */
    fun getHLSStreamStatus(sessionId: String): Single<HLSStreamStatusResponse>

    /** The recording of a session's stream (events app). */
    fun getStreamRecording(sessionId: String): Single<StreamRecording>
}
