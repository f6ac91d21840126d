package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.features.items.Exhibitor
import com.brivivel.android.app.model.features.items.Tag
import com.brivivel.android.app.providers.retroapi.RpcApi
import io.reactivex.rxjava3.core.Single

/**
 * The event's organizations' profiles and the tags they carry, from the server.
 */
class OrganizationsProvider(private val rpcApi: RpcApi, private val appId: String, private val eventId: String) {
    fun exhibitor(exhibitorId: String): Single<Exhibitor> = rpcApi.getExhibitor(appId, eventId, exhibitorId)

    fun tags(): Single<List<Tag>> = rpcApi.getTags(appId, eventId)
}
