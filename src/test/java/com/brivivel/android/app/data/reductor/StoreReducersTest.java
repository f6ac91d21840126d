/*
 * Drives two reducers through a Store with dispatched Actions and checks the state each leaves.
 * The user-events reducer fills a set on ADD_EVENTS, replaces it on REHYDRATE from what a
 * Persister saved under USER_EVENTS, and empties it on REMOVE_ALL. The map reducer runs a
 * per-event reducer only on the entry that dispatchToEvent names. The first test relies on the
 * order of its dispatches, since each assertion reads the state the previous step left.
 */
package com.brivivel.android.app.data.reductor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivivel.android.app.data.reductor.meta.AppStageMapReducer;
import com.brivivel.android.app.data.reductor.meta.AppStageMapReducerImpl;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.github.evvemex.dexx.collection.Map;
import com.github.evvemex.dexx.collection.Set;
import com.zensarix.reductor.Action;
import com.zensarix.reductor.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The store's pieces — the user's events (added once, restored from what was saved,
 * cleared), and each event's state kept under its own app/event key.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreReducersTest {

   @Test
   public void userEventsAddRehydrateClear() {
      Store<Set<String>> store = Store.create(Events.UserEventsReducer.create(), null);
      store.dispatch(new Action(Events.UserEventsActions.ADD_EVENTS, new Object[]{"expo-2026"}));
      // The same id is dispatched twice but leaves one entry, so the state behaves as a set.
      store.dispatch(new Action(Events.UserEventsActions.ADD_EVENTS, new Object[]{"expo-2026"}));
      assertEquals(new HashSet<>(Arrays.asList("expo-2026")), store.getState().asSet());

      // A Persister built on the Robolectric application writes the ids that REHYDRATE reads back,
      // and the Persister itself travels as the action's only argument.
      Persister persister = new Persister(RuntimeEnvironment.getApplication());
      persister.save(StorageKeys.USER_EVENTS, new HashSet<>(Arrays.asList("a", "b")));
      store.dispatch(new Action(UserEventsReducerImpl.REHYDRATE, new Object[]{persister}));
      // Restoring replaces the ids, it does not merge them.
      assertEquals(new HashSet<>(Arrays.asList("a", "b")), store.getState().asSet());

      store.dispatch(new Action(UserEventsReducerImpl.REMOVE_ALL, new Object[0]));
      assertTrue(store.getState().asSet().isEmpty());
   }

   @Test
   public void eachEventKeepsItsOwnState() {
      // The per-event reducer answers only OPEN, with a fresh AppStageState, and returns any other
      // state as it came.
      AppStageMapReducer reducer = AppStageMapReducer.create((state, action) ->
            "OPEN".equals(action.type) ? new AppStageState() : state);
      Store<Map<String, AppStageState>> store = Store.create(reducer, AppStageMapReducer.initialState());

      store.dispatch(AppStageMapReducerImpl.dispatchToEvent("expo-2026", "brivivel-demo", new Action("OPEN", new Object[0])));
      // The entry key is the second argument, a colon, then the first, so
      // dispatchToEvent("expo-2026", "brivivel-demo", ...) fills brivivel-demo:expo-2026, and
      // another event under the same app gets nothing.
      assertEquals(new AppStageState(), store.getState().get("brivivel-demo:expo-2026"));
      assertNull(store.getState().get("brivivel-demo:other"));
   }
}
