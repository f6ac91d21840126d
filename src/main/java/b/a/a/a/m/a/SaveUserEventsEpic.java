/*
 * Persists the user's event set as actions flow. Each action is mapped to the store's current
 * userEvents, and a save happens only when that value is not equal to the one read after the
 * previous action.
 */
package b.a.a.a.m.a;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.zensarix.reductor.Action;
import com.zensarix.reductor.Cursor;

import java.util.HashSet;

import io.reactivex.rxjava3.core.Observable;

/**
 * Saves the user's events whenever an action changed them (Events.UserEventsEpics.saveUserEvents).
 */
public final class SaveUserEventsEpic implements GlobalAppEpic {
   private final Persister persister;

   public SaveUserEventsEpic(Persister persister) {
      this.persister = persister;
   }

   @Override
   public Observable<Action> run(Observable<Action> actions, Cursor<GlobalAppState> store) {
      // The first action always saves. ignoreElements drops the values, so the epic dispatches no
      // actions back and passes on only completion or error.
      return actions.map(action -> store.getState().userEvents())
            .distinctUntilChanged()
            .doOnNext(events -> persister.save(StorageKeys.USER_EVENTS, new HashSet<>(events.asSet())))
            .ignoreElements()
            .toObservable();
   }
}
