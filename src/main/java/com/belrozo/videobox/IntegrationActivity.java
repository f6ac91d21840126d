package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById;
import com.belrozo.videobox.ptapp.IncomingCallManager;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUserProfile;

import app.camera2.ConfActivity3;
import app.conf.intent.MeetingUtils;
import us.zoom.androidlib.app.ZMActivity;

/**
 * A passing screen that carries out what a notification or a meeting invitation asks, then closes:
 * back to the meeting in progress (a_4, the meeting notification), or join the meeting of an accepted
 * invitation. A declined invitation (q) drops the ringing call without opening anything.
 */
public class IntegrationActivity extends ZMActivity {
   /** Back to the meeting in progress (the home screen when none runs). */
   public static final String a_4 = "com.belrozo.videobox.action.RETURN_TO_CONF";
   /** Join the meeting of an accepted invitation (extras meetingNumber, password). */
   public static final String ACTION_ACCEPT_INVITATION = "com.belrozo.videobox.action.ACCEPT_INVITATION";

   /** Accepts an invitation: the meeting it names is joined under the user's name. */
   public static void o(Context context, PTAppProtos.InvitationItem item) {
      if (context == null || item == null) {
         return;
      }
      Intent intent = new Intent(context, IntegrationActivity.class);
      intent.setAction(ACTION_ACCEPT_INVITATION);
      intent.putExtra("meetingNumber", item.getMeetingNumber());
      intent.putExtra("password", item.getPassword());
      if (!(context instanceof android.app.Activity)) {
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
   }

   /** Declines (or ignores) an invitation: the call that rings for it stops. */
   public static void q(Context context, PTAppProtos.InvitationItem item) {
      IncomingCallManager calls = IncomingCallManager.getInstance();
      if (item != null && calls.getMeetingNumber() == item.getMeetingNumber()) {
         calls.declineCall();
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent intent = getIntent();
      String action = intent == null ? null : intent.getAction();
      if (a_4.equals(action)) {
         if (PTApp.getInstance().hasActiveCall()) {
            MeetingUtils.returnToConf(this);
         } else {
            ConfActivity3.startLogin(this);
         }
      } else if (ACTION_ACCEPT_INVITATION.equals(action)) {
         long number = intent.getLongExtra("meetingNumber", 0);
         if (number > 0) {
            PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
            String name = profile == null ? null : profile.getUserName();
            new ZMJoinById(number, name, null, intent.getStringExtra("password"), false, false).startConfrence(this);
         }
      }
      finish();
   }
}
