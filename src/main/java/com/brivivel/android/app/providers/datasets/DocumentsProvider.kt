/*
 * Fetches an organization's documents for one feature from the server API, adding the app and
 * event ids given at construction.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.features.items.FileItem
import com.brivivel.android.app.providers.retroapi.RpcApi
import io.reactivex.rxjava3.core.Single

/**
 * Documents of the event's organizations, from the server.
 */
class DocumentsProvider(private val rpcApi: RpcApi, private val appId: String, private val eventId: String) {
    /**
     * Each call is a new request; nothing is cached here.
     */
    fun documents(featureId: String, organizationId: String): Single<List<FileItem>> =
            rpcApi.getDocuments(appId, eventId, featureId, organizationId)
}
