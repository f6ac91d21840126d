// Stand-in for the engine's usage-analytics log: each tracked event is kept in memory (nothing is
// sent). Written by the chat-ui part; other parts add their eventTrack* methods at the end.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public class ZoomLogEventTracking {
   /** The events tracked so far, as "name:arg,arg". */
   public static final List<String> events = new ArrayList<>();

   private static synchronized void track(String name, Object... args) {
      StringBuilder sb = new StringBuilder(name).append(':');
      for (int i = 0; i < args.length; i++) {
         if (i > 0) {
            sb.append(',');
         }
         sb.append(args[i]);
      }
      events.add(sb.toString());
   }

   public static void eventTrackDeleteMessage(boolean isMyMessage, String msgType, String fileExt) {
      track("DeleteMessage", isMyMessage, msgType, fileExt);
   }

   public static void eventTrackAddBuddy(boolean fromProfile) {
      track("AddBuddy", fromProfile);
   }
}
