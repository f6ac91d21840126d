package com.belrozo.videobox.util;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

/**
 * Finds a webinar attendee (as the Q&A knows them) by the node id of the meeting user.
 */
public final class BuddyLookup {

   private BuddyLookup() {
   }

   /** The attendee, or null outside a webinar or for an unknown node. */
   public static ZoomQABuddy findBuddy(long nodeId) {
      ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
      return qa != null ? qa.getBuddyByNodeID(nodeId) : null;
   }

   /** The attendee with this jid, or null outside a webinar or for an unknown jid. */
   public static ZoomQABuddy findByJid(String jid) {
      ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
      return qa != null ? qa.getBuddyByID(jid) : null;
   }
}
