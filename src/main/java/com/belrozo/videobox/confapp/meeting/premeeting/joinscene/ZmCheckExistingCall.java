package com.belrozo.videobox.confapp.meeting.premeeting.joinscene;

import com.belrozo.videobox.confapp.ConfMgr;

import app.chat.ui.MeetingItem2;
import us.zoom.androidlib.app.ZMActivity;

/**
 * Joins a meeting after checking the call already running: with no meeting running it joins
 * (by number, or by the join link/id given); in the same meeting it goes back to the meeting
 * screen; while another meeting runs that meeting's screen asks to leave it for this one. The outcome is in {@link #result}.
 */
public class ZmCheckExistingCall {
   public static final int RESULT_JOINED = 0;
   public static final int RESULT_RETURNED = 1;
   public static final int RESULT_OTHER_CALL = 2;
   public static final int RESULT_NO_MEETING = 3;

   public final int result;

   public ZmCheckExistingCall(ZMActivity activity, long meetingNumber) {
      this(activity, meetingNumber, null, null, null);
   }

   /** Join with a passcode; source tells where the join came from. */
   public ZmCheckExistingCall(ZMActivity activity, long meetingNumber, String passcode, String source) {
      this(activity, meetingNumber, null, passcode, source);
   }

   public ZmCheckExistingCall(ZMActivity activity, MeetingItem2 item, String joinTarget) {
      this(activity, item == null ? 0 : MeetingItem2.getMeetingNumber(item), joinTarget,
            item == null ? null : item.getPassword(), "meeting_item");
   }

   private ZmCheckExistingCall(ZMActivity activity, long meetingNumber, String joinTarget, String passcode, String source) {
      long number = meetingNumber;
      if (number <= 0 && joinTarget != null) {
         String digits = joinTarget.replaceAll("[\\s-]", "");
         number = digits.matches("\\d{9,11}") ? Long.parseLong(digits) : ZMBaseJoinScene.numberFromUrl(joinTarget);
      }
      ConfMgr confMgr = ConfMgr.getInstance();
      if (confMgr.isConfConnected()) {
         if (number > 0 && confMgr.getConfContext().getConfNumber() == number) {
            if (activity != null) {
               activity.startActivity(new ZMJoinById(number, null, null, passcode, false, false).createIntent(activity));
            }
            result = RESULT_RETURNED;
         } else {
            if (activity != null && number > 0) {
               // its screen, brought forward, asks to leave it for this one (SwitchCallDialog)
               com.belrozo.videobox.JoinByURLActivity.askToSwitch("https://" + com.belrozo.videobox.ptapp.MeetingServer.getInstance().getWebDomain() + "/j/" + number);
               app.conf.intent.MeetingUtils.returnToConf(activity);
            }
            result = RESULT_OTHER_CALL;
         }
         return;
      }
      if (number <= 0 || activity == null) {
         result = RESULT_NO_MEETING;
         return;
      }
      int r = new ZMJoinById(number, null, null, passcode, false, false).startConfrence(activity);
      result = r == 0 ? RESULT_JOINED : RESULT_NO_MEETING;
   }
}
