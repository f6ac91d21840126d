// Stand-in for the native meeting engine (ZoomRaiseHandInWebinar): the webinar attendees whose hand is
// raised, by jid, in memory.
package com.belrozo.videobox.confapp;

import java.util.HashSet;

public class ZoomRaiseHandInWebinar {
   private final HashSet<String> raised = new HashSet<>();

   /** An attendee raises the hand: the engine reports the attendee changed. */
   public boolean raiseHand(String jid) {
      return jid != null && raised.add(jid) && ConfMgr.getInstance().attendeeChanged(jid);
   }

   public boolean lowerHand(String jid) {
      return raised.remove(jid) && ConfMgr.getInstance().attendeeChanged(jid);
   }

   public boolean getRaisedHandStatus(String jid) {
      return raised.contains(jid);
   }
}
