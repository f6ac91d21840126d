/*
 * Reduces the app-wide state by handing every action to two sub-reducers: one for the map of
 * per-event states and one for the set of the user's events. When both return the very instances
 * they were given, the old state object is returned unchanged. Otherwise a new private State wraps
 * the two results. Every other part of GlobalAppState answers null here, so callers of this store
 * must handle null for those parts.
 */
package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.data.reductor.AppStageState
import com.brivivel.android.app.data.reductor.Events
import com.brivivel.android.app.data.reductor.Notifications
import com.github.evvemex.dexx.collection.Map
import com.github.evvemex.dexx.collection.Set
import com.zensarix.reductor.Action
import com.zensarix.reductor.Reducer

/**
 * Reduces the app-wide state: each open event's state under its app/event key
 * ([AppStageMapReducer]) and the user's events ([Events.UserEventsReducer]).
 */
class GlobalAppReducer(appStateReducer: Reducer<AppStageState>) : Reducer<GlobalAppState> {

    /**
     * Wraps the per-event reducer given to the constructor so it is applied per key of the
     * app-state map.
     */
    private val appStatesReducer = AppStageMapReducer.create(appStateReducer)

    private val userEventsReducer = Events.UserEventsReducer.create()

    override fun reduce(state: GlobalAppState?, action: Action): GlobalAppState {
        // When there is no state yet, each sub-reducer receives null as its previous value.
        val appStates = appStatesReducer.reduce(state?.appStates(), action)
        val userEvents = userEventsReducer.reduce(state?.userEvents(), action)
        // Identity, not equality, is checked, so an action neither sub-reducer handles yields the
        // same GlobalAppState object.
        return if (state != null && appStates === state.appStates() && userEvents === state.userEvents()) state
        else State(appStates, userEvents)
    }

    /**
     * The parts this store keeps; the others (profile, chats, live stream...) are kept by each
     * event's own stores, so here they are none.
     */
    private class State(private val appStates: Map<String, AppStageState>, private val userEvents: Set<String>) : GlobalAppState() {
        override fun appStates() = appStates
        override fun userEvents() = userEvents
        /**
         * The parts from here down are always null in this store.
         */
        override fun accessSettings(): AccessSettings.State? = null
        override fun briefcases(): Briefcases.State? = null
        override fun appearanceSettings(): AppearanceSettings.State? = null
        override fun userProfile(): UserProfile.State? = null
        override fun conversationListState(): ConversationListState? = null
        override fun chatBlocksState(): ChatBlocks.State? = null
        override fun chatListState(): ChatListState? = null
        override fun camera(): CameraState? = null
        override fun notifications(): Notifications.State? = null
        override fun liveStreamState(): LiveStreamState? = null
        override fun flavorAppState(): FlavorAppState? = null
    }
}
