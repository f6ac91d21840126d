/*
 * Reducer over an immutable map from a key built from an event id and an app id to per-app stage
 * state. It delegates each change to an inner reducer. dispatchToEvent derives the key, reduces
 * that key's current entry with the action, and stores the result under the same key.
 */
package com.brivivel.android.app.data.reductor.meta;

import b.g.a.a.a.PersistentMap;

import com.brivivel.android.app.data.reductor.AppStageState;
import com.brivivel.android.app.utils.Utils;
import com.github.evvemex.dexx.collection.Map;
import com.zensarix.reductor.Action;
import com.zensarix.reductor.Reducer;

public abstract class AppStageMapReducer implements Reducer<Map<String, AppStageState>> {

    /**
     * Applied to one map entry at a time, never to the whole map.
     */
    private final Reducer<AppStageState> appStateReducer;

    public AppStageMapReducer(Reducer<AppStageState> appStateReducer) {
        this.appStateReducer = appStateReducer;
    }

    public static AppStageMapReducer create(Reducer<AppStageState> appStateReducer) {
        return new AppStageMapReducerImpl(appStateReducer);
    }

    public static Map<String, AppStageState> initialState() {
        return PersistentMap.EMPTY;
    }

    public Map<String, AppStageState> dispatchToEvent(Map<String, AppStageState> state, String eventId, String appId, Action event) {
        String appEventKey = Utils.extractAppEventKey(eventId, appId);
        AppStageState appState = state.get(appEventKey); // can be null
        // On the first action for a key, the inner reducer receives null, so it must be able to
        // produce a state from nothing.
        AppStageState reducedState = appStateReducer.reduce(appState, event);
        // Returns the map produced by put, which now holds the reduced entry, rather than state
        // itself.
        return state.put(appEventKey, reducedState);
    }

}
