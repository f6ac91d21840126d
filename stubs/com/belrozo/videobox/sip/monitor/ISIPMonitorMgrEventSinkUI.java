// Stand-in for the native phone engine's call-monitoring event sink: holds the registered
// listeners; no monitoring event is sent to them here.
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
   }

   /** Listener with every event empty. */
   public static class b_2 implements a {
   }
}
