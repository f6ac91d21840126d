/*
 * Keeps one state that a reducer replaces for each dispatched action, then passes the action to
 * every middleware. Dispatch is queued: the first caller drains the queue on its own thread.
 * Actions dispatched meanwhile, by listeners, middlewares or other threads, are only enqueued and
 * reduced later in arrival order.
 */
package com.zensarix.reductor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds one state, reduces every dispatched action into it and tells the listeners when it
 * changed. Actions dispatched by a listener are queued and reduced after the current one.
 */
public class Store<S> implements Cursor<S>, Dispatcher {

   private final Reducer<S> reducer;
   private final List<StateChangeListener<S>> listeners = new CopyOnWriteArrayList<>();
   private final List<Middleware<S>> middlewares = new ArrayList<>();
   private final List<Action> queue = new ArrayList<>();
   /**
    * Set while some thread drains the queue, and guarded together with queue by the store's lock.
    */
   private boolean dispatching;
   private volatile S state;

   /**
    * Sees every action after it was reduced, with the store.
    */
   public interface Middleware<S> {
      void onAction(Action action, Store<S> store);
   }

   public Store(Reducer<S> reducer, S initialState) {
      this.reducer = reducer;
      // With a null initial state, the reducer builds one from null with an @@INIT action.
      this.state = initialState != null ? initialState : reducer.reduce(null, new Action("@@INIT", new Object[0]));
   }

   public static <S> Store<S> create(Reducer<S> reducer, S initialState) {
      return new Store<>(reducer, initialState);
   }

   public void addMiddleware(Middleware<S> middleware) {
      middlewares.add(middleware);
   }

   @Override
   public S getState() {
      return state;
   }

   @Override
   public void dispatch(Object action) {
      if (!(action instanceof Action)) {
         throw new IllegalArgumentException("Not an action: " + action);
      }
      synchronized (this) {
         queue.add((Action) action);
         // Another call is draining and will pick this action up, so this call returns before the
         // action is reduced.
         if (dispatching) {
            return;
         }
         dispatching = true;
      }
      try {
         while (true) {
            Action next;
            synchronized (this) {
               if (queue.isEmpty()) {
                  dispatching = false;
                  return;
               }
               next = queue.remove(0);
            }
            S old = state;
            state = reducer.reduce(old, next);
            // Change is judged by reference, so a reducer that returns the same object notifies no
            // listener.
            if (state != old) {
               for (StateChangeListener<S> l : listeners) {
                  l.onStateChanged(state);
               }
            }
            for (Middleware<S> m : middlewares) {
               m.onAction(next, this);
            }
         }
      } catch (RuntimeException e) {
         synchronized (this) {
            queue.clear();
            dispatching = false;
         }
         throw e;
      }
   }

   @Override
   public Cancelable subscribe(final StateChangeListener<S> listener) {
      listeners.add(listener);
      return () -> listeners.remove(listener);
   }
}
