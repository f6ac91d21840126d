package com.brivivel.android.app.dagger.components

import android.content.Context
import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.analytics.keen.KeenService
import com.brivivel.android.app.providers.retroapi.EventsServer
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.utils.images.PicassoProvider

/**
 * What the whole app shares: the events server's API, analytics. Made once, on first use, from the
 * application context (the process' Application is the meeting client's).
 */
class AppComponent private constructor(context: Context) {

    val context: Context = context.applicationContext

    val rpcApi: RpcApi = EventsServer(this.context)

    val keenHelper: KeenHelper = KeenService()

    init {
        PicassoProvider.init(this.context)
    }

    private val stages = HashMap<String, AppStageComponent>()

    /**
     * The component of one event of one app; the same one while the process lives.
     */
    @Synchronized
    fun appStageComponent(appId: String, eventId: String): AppStageComponent =
            stages.getOrPut("$appId:$eventId") { AppStageComponent(this, appId, eventId) }

    companion object {
        private var instance: AppComponent? = null

        @JvmStatic
        fun get(context: Context): AppComponent = synchronized(this) {
            // One per Application: a new Application (process) gets a new graph.
            instance?.takeIf { it.context === context.applicationContext }
                    ?: AppComponent(context).also { instance = it }
        }
    }
}
