package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.media.MediaItem
import com.brivivel.android.app.providers.retroapi.RpcApi
import io.reactivex.rxjava3.core.Single

/**
 * Photos and videos of the event's organizations, from the server.
 */
class MediaProvider(private val rpcApi: RpcApi, private val appId: String, private val eventId: String) {
    fun media(featureId: String, organizationId: String): Single<List<MediaItem>> =
            rpcApi.getMedia(appId, eventId, featureId, organizationId)
}
