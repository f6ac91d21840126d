// Stand-in for the engine's usage-log service (MonitorLogService): keeps the tracked events in memory;
// nothing is uploaded.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

import app.share.state.StateSnapshot;

public class MonitorLogService {
   /** The events tracked so far, oldest first. */
   public static final List<StateSnapshot> tracked = new ArrayList<>();

   public static void eventTrack(StateSnapshot event) {
      if (event != null) {
         tracked.add(event);
      }
   }
}
