// Stand-in for the native phone engine's call-history (repository) event sink: holds the
// listeners told when the call log changes.
package com.belrozo.videobox.sip.server;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;

public class ISIPCallRepositoryEventSinkListenerUI {
   private static final ISIPCallRepositoryEventSinkListenerUI instance = new ISIPCallRepositoryEventSinkListenerUI();

   /** The registered listeners. */
   public final ListenerList b = new ListenerList();

   /** The sink (the native bridge's short name for getInstance). */
   public static ISIPCallRepositoryEventSinkListenerUI a() {
      return instance;
   }

   public interface a extends IListener {
      default void OnCallHistoryChanged() {}
   }

   /** Listener with every event empty. */
   public static class b_2 implements a {
   }

   public void OnCallHistoryChanged() {
      for (IListener l : b.getAll()) ((a) l).OnCallHistoryChanged();
   }
}
