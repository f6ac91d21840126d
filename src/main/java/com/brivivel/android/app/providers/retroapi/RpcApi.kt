package com.brivivel.android.app.providers.retroapi

import com.brivivel.android.app.model.config.AppConfig
import io.reactivex.rxjava3.core.Single

/**
 * The events server's calls.
 */
interface RpcApi {
    fun getAppConfig(appId: String, eventId: String): Single<AppConfig>
}
