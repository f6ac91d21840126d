// Stand-in for the native phone engine's call-control event sink (remote control of calls from a
// desk phone): keeps the registered listeners; no request is sent to them here.
package com.belrozo.videobox.sip.server;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;

public class ISIPCallControlSinkUI {
   private static final ISIPCallControlSinkUI instance = new ISIPCallControlSinkUI();

   public final ListenerList listenerList = new ListenerList();

   public static ISIPCallControlSinkUI getInstance() {
      return instance;
   }

   public interface SinkListener extends IListener {
   }

   /** Listener with every event empty. */
   public static class SimpleSinkListener implements SinkListener {
   }
}
