/*
 * Routes actions on the user's set of event ids to the add, rehydrate and removeAll methods it
 * inherits, taking each action's first value by cast. ADD_EVENTS carries one event id and
 * REHYDRATE carries a Persister. The META_ACTION_CLEAR type calls removeAll with null as its
 * argument. Any other action returns the set as it is.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.persistance.Persister;
import com.github.evvemex.dexx.collection.Set;
import com.zensarix.reductor.Action;

/**
 * Routes the user-events actions to Events.UserEventsReducer's methods.
 */
public class UserEventsReducerImpl extends Events.UserEventsReducer {
   public static final String REHYDRATE = "USER_EVENTS_REHYDRATE";
   public static final String REMOVE_ALL = "META_ACTION_CLEAR";

   @Override
   @SuppressWarnings("unchecked")
   public Set<String> reduce(Set<String> state, Action action) {
      if (state == null) {
         state = initialState();
      }
      switch (action.type) {
         case Events.UserEventsActions.ADD_EVENTS:
            return add(state, (String) action.values[0]);
         case REHYDRATE:
            return rehydrate(state, (Persister) action.values[0]);
         case REMOVE_ALL:
            return removeAll(state, null);
         default:
            return state;
      }
   }
}
