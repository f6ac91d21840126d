package com.brivivel.android.app.providers.retroapi.api

import com.brivivel.android.app.model.stream.ZoomToken
import io.reactivex.rxjava3.core.Single

/**
 * The events server's calls for live streams.
 */
interface StreamApi {
    /** A JWT that lets the meeting SDK start for the signed-in attendee. */
    fun fetchZoomToken(): Single<ZoomToken>
}
