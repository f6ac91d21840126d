// Stand-in for the meeting engine's promote/downgrade request (a webinar attendee made a panelist,
// or a panelist made an attendee): who, and which way; the engine keeps the one asked last for cmd 61.
package com.belrozo.videobox.confapp.meeting;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import app.chat.ui.ChatTarget;

public class PromoteOrDowngradeItem {
   /** Attendee to panelist. */
   public static final int PROMOTE = 1;

   public final String name;
   public final String jid;
   public final long nodeId;
   public final int action;

   public PromoteOrDowngradeItem(ChatTarget target, int action) {
      this.name = target.name;
      this.jid = target.jid;
      this.nodeId = target.nodeID;
      this.action = action;
      ConfMgr.getInstance().roleChangeAsked = this; // the engine carries out the request asked last on cmd 61
   }

   /** The request for a participant in the meeting; null when nobody has that id. */
   public static PromoteOrDowngradeItem getPromoteAttendeeItem(long userId, int action) {
      CmmUser user = ConfMgr.getInstance().getUserById(userId);
      if (user == null) {
         return null;
      }
      return new PromoteOrDowngradeItem(new ChatTarget(user.getScreenName(), null, userId, user.getUserGUID(), -1), action);
   }
}
