package com.belrozo.videobox.confapp.meeting.premeeting.joinscene;

import android.content.Context;

import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.brivivel.zoom.R;

/**
 * Calls a contact: starts an instant meeting as its host (callType 0 audio only, 1 with video) and,
 * once it runs, invites the contact to it.
 */
public class ZMInviteToVideoCall extends ZMBaseJoinScene {
   public final String buddyJid;
   public final int callType;
   private final long number;

   public ZMInviteToVideoCall(String buddyJid, int callType) {
      this.buddyJid = buddyJid;
      this.callType = callType;
      this.number = newMeetingNumber();
   }

   @Override
   public long getMeetingNumber() {
      return number;
   }

   @Override
   public boolean isHost() {
      return true;
   }

   public boolean isVideoOn() {
      return callType == 1;
   }

   @Override
   public int startConfrence(Context context) {
      int ret = super.startConfrence(context);
      if (ret == 0) {
         // the engine holds the meeting as a call I placed (launch reason 1): "alone" until someone else is in
         com.belrozo.videobox.confapp.ConfMgr.getInstance().getConfContext().values.put("call", true);
         com.belrozo.videobox.confapp.ConfMgr.getInstance().getConfContext().values.put("launchReason", 1);
      }
      if (ret == 0 && buddyJid != null) {
         PTAppDelegation.getInstance().inviteBuddiesToConf(new String[]{buddyJid}, null, null, number,
               context.getString(R.string.zm_msg_invitation_message_template));
      }
      return ret;
   }
}
