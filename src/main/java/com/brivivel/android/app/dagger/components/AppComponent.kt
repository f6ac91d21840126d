package com.brivivel.android.app.dagger.components

import android.content.Context
import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.analytics.keen.KeenService
import com.brivivel.android.app.providers.retroapi.EventsServer
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.utils.images.PicassoProvider
import com.brivivel.android.app.data.reductor.AppStageReducer
import com.brivivel.android.app.data.reductor.Events
import com.brivivel.android.app.data.reductor.UserEventsReducerImpl
import com.brivivel.android.app.data.reductor.meta.GlobalAppReducer
import com.brivivel.android.app.data.reductor.meta.GlobalAppState
import com.brivivel.android.app.persistance.Persister
import com.zensarix.reductor.Action
import com.zensarix.reductor.Store
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import timber.log.Timber

/**
 * What the whole app shares: the events server's API, analytics. Made once, on first use, from the
 * application context (the process' Application is the meeting client's).
 */
class AppComponent private constructor(context: Context) {

    val context: Context = context.applicationContext

    val rpcApi: RpcApi = EventsServer.kept(this.context)

    val keenHelper: KeenHelper = KeenService()

    init {
        PicassoProvider.init(this.context)
    }

    /** Keeps the app's state between runs. */
    val persister = Persister(this.context)

    /** The app-wide store: each open event's state (by app/event key) and the user's events. */
    val store: Store<GlobalAppState> = Store.create(GlobalAppReducer(AppStageReducer()), null)

    /** The actions the store reduced, for the epics. */
    val actions: Subject<Action> = PublishSubject.create<Action>().toSerialized()

    init {
        store.addMiddleware { action, _ -> actions.onNext(action) }
        Events.UserEventsEpics().saveUserEvents(persister).run(actions, store).subscribe(store::dispatch) { Timber.e(it, "Failed to save the user's events") }
        store.dispatch(Action(UserEventsReducerImpl.REHYDRATE, arrayOf(persister)))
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
