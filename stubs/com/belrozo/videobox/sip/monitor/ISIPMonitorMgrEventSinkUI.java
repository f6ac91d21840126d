// Stand-in for the native phone engine's call-monitoring event sink: holds the listeners told
// about monitored agents and their calls.
package com.belrozo.videobox.sip.monitor;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;

public class ISIPMonitorMgrEventSinkUI {
   private static final ISIPMonitorMgrEventSinkUI instance = new ISIPMonitorMgrEventSinkUI();

   /** The registered listeners. */
   public final ListenerList b = new ListenerList();

   /** The sink (the native bridge's short name for getInstance). */
   public static ISIPMonitorMgrEventSinkUI a() {
      return instance;
   }

   public interface a extends IListener {
      default void OnMonitorCallItemUpdated(String monitorId) {}
   }

   /** Listener with every event empty. */
   public static class b_2 implements a {
   }

   public void OnMonitorCallItemUpdated(String monitorId) {
      for (IListener l : b.getAll()) ((a) l).OnMonitorCallItemUpdated(monitorId);
   }
}
