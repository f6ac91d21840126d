package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.config.AppConfig
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.utils.rx.RxUtils
import com.zensarix.reductor.Action
import com.zensarix.reductor.Cursor
import com.zensarix.reductor.Reducer
import com.zensarix.reductor.Store
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Optional

/**
 * The config of the event that is open: loaded from the server, kept in a store and handed to
 * whoever watches it.
 */
class AppConfigsProvider(private val rpcApi: RpcApi, val appId: String, val eventId: String) {

    private val store = Store.create(Reducer<Optional<AppConfig>> { state, action ->
        if (action.type == "APP_CONFIG_UPDATED") Optional.of(action.values[0] as AppConfig) else state ?: Optional.empty()
    }, Optional.empty())

    val cursor: Cursor<Optional<AppConfig>>
        get() = store

    val appStageConfig: AppConfig?
        get() = store.state.orElse(null)

    /**
     * Loads the config from the server and stores it; emits the loaded config.
     */
    fun reload(): Single<AppConfig> = rpcApi.getAppConfig(appId, eventId)
            .doOnSuccess { store.dispatch(Action("APP_CONFIG_UPDATED", arrayOf(it))) }

    /**
     * The stored config now (if any) and every new one.
     */
    fun updates(): Observable<AppConfig> = RxUtils.asObservable(store)
            .filter { it.isPresent }
            .map { it.get() }
}
