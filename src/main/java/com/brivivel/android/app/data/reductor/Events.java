/*
 * Holds the state for a set of event id strings, built from three parts: an action creator with
 * one add action, a reducer over an immutable string set, and a factory for a persistence epic.
 * The reducer starts from an empty set and adds ids one at a time. It can replace its state with
 * ids loaded from the persister, and removeAll resets it to empty.
 */
package com.brivivel.android.app.data.reductor;

import b.a.a.a.m.a.SaveUserEventsEpic;
import b.g.a.a.a.PersistentSet;
import b.s.a.j.ActionCreator;

import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.github.evvemex.dexx.collection.Set;
import com.zensarix.reductor.Action;
import com.zensarix.reductor.Reducer;

public interface Events {

    @ActionCreator
    interface UserEventsActions {
        /**
         * This constant is the action type that the annotation below binds to add.
         */
        String ADD_EVENTS = "USER_EVENTS_ADD";

        @ActionCreator.Action(ADD_EVENTS)
        Action add(String eventId);
    }

    abstract class UserEventsReducer implements Reducer<Set<String>> {

        public static UserEventsReducer create() {
            return new UserEventsReducerImpl();
        }

        public Set<String> add(Set<String> state, String eventId) {
            // Returns the set produced by add rather than state itself. Adding an id that is
            // already present leaves the membership unchanged.
            return state.add(eventId);
        }

        public Set<String> initialState() {
            return PersistentSet.EMPTY;
        }

        /**
         * @param state     current state
         * @param persister object to load values
         * @return state to publish
         */
        public Set<String> rehydrate(Set<String> state, Persister persister) {
            Set<String> uiState = state;

            // When the persister has nothing stored and returns null, the current state is kept as
            // it is.
            java.util.Set<String> ids = (java.util.Set<String>) persister.load(StorageKeys.USER_EVENTS);
            if (ids != null) {
                // Rebuilding from an empty set means the loaded ids replace the in-memory ones
                // instead of merging with them.
                uiState = PersistentSet.EMPTY;
                for (String id : ids) {
                    uiState = uiState.add(id);
                }
            }

            return uiState;
        }

        /**
         * @param state      current state
         * @param dataSource unused
         * @return initial state
         */
        public Set<String> removeAll(Set<String> state, Persister dataSource) {
            // Both arguments are ignored, so the result is always the empty initial set.
            return initialState();
        }

    }

    class UserEventsEpics {
        public GlobalAppEpic saveUserEvents(@ForApplication Persister persister) {
            return new SaveUserEventsEpic(persister);
        }
    }
}
