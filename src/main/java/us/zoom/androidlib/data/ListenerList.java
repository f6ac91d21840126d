package us.zoom.androidlib.data;

import java.util.ArrayList;

import us.zoom.androidlib.util.IListener;

/** An ordered set of listeners; a listener is held once, and getAll gives a copy to iterate over. */
public class ListenerList {

   private final ArrayList<IListener> listeners = new ArrayList<>();

   public synchronized void add(IListener listener) {
      if (listener != null && !listeners.contains(listener)) {
         listeners.add(listener);
      }
   }

   public synchronized void remove(IListener listener) {
      listeners.remove(listener);
   }

   public synchronized IListener[] getAll() {
      return listeners.toArray(new IListener[0]);
   }
}
