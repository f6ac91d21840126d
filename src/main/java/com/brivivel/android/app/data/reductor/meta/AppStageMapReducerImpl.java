/*
 * Keeps a map of AppStageState values keyed by String and forwards an event's own action into it.
 * The static dispatchToEvent(eventId, appId, action) wraps the three into one DISPATCH_TO_EVENT
 * action. reduce unpacks them by index in that order and hands them, with the current map, to the
 * inherited dispatchToEvent. The constructor passes the per-event reducer to the superclass, and
 * any other action returns the map unchanged.
 */
package com.brivivel.android.app.data.reductor.meta;

import com.brivivel.android.app.data.reductor.AppStageState;
import com.github.evvemex.dexx.collection.Map;
import com.zensarix.reductor.Action;
import com.zensarix.reductor.Reducer;

/**
 * Routes the per-event actions (eventId, appId, the event's own action) to dispatchToEvent.
 */
public class AppStageMapReducerImpl extends AppStageMapReducer {
   public static final String DISPATCH_TO_EVENT = "APP_STAGE_DISPATCH_TO_EVENT";

   public AppStageMapReducerImpl(Reducer<AppStageState> appStateReducer) {
      super(appStateReducer);
   }

   public static Action dispatchToEvent(String eventId, String appId, Action event) {
      return new Action(DISPATCH_TO_EVENT, new Object[]{eventId, appId, event});
   }

   @Override
   public Map<String, AppStageState> reduce(Map<String, AppStageState> state, Action action) {
      if (state == null) {
         state = initialState();
      }
      if (DISPATCH_TO_EVENT.equals(action.type)) {
         // The order eventId, appId, action must match the static dispatchToEvent above, or these
         // casts fail.
         return dispatchToEvent(state, (String) action.values[0], (String) action.values[1], (Action) action.values[2]);
      }
      return state;
   }
}
