/*
 * Fetches one organization's products for a feature from the server API, adding the app and event
 * ids given at construction.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.features.items.Product
import com.brivivel.android.app.providers.retroapi.RpcApi
import io.reactivex.rxjava3.core.Single

/**
 * Products of the event's organizations, from the server.
 */
class ProductsProvider(private val rpcApi: RpcApi, private val appId: String, private val eventId: String) {
    /**
     * The organization type goes to the server along with the organization id.
     */
    fun products(featureId: String, organizationType: String, organizationId: String): Single<List<Product>> =
            rpcApi.getProducts(appId, eventId, featureId, organizationType, organizationId)
}
