package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById;
import com.belrozo.videobox.ptapp.IncomingCallManager;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUserProfile;

/**
 * The entry that notifications and other apps start: with {@link #ACTION_RETURN_TO_CONF} it brings
 * the meeting screen back to the front while a meeting is on. It shows nothing itself.
 */
public class IntegrationActivity extends Activity {

   /** Back to the meeting in progress (the ongoing-meeting notification). */
   public static final String ACTION_RETURN_TO_CONF = "com.belrozo.videobox.action.RETURN_TO_CONF";

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent intent = getIntent();
      if (intent != null && ACTION_RETURN_TO_CONF.equals(intent.getAction())
            && ConfMgr.getInstance().isConfConnected()) {
         Intent conf = new Intent(this, app.conf.intent.MeetingUtils.getConfActivityImplClass(this));
         conf.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
         startActivity(conf);
      }
      finish();
   }

   /**
    * A meeting call that came in during a meeting was accepted: once this meeting is left (the
    * caller leaves it right after), the invited meeting is joined under my name.
    */
   public static void acceptInvitation(ConfActivity confActivity, PTAppProtos.InvitationItem invitation) {
      if (confActivity == null || invitation == null) {
         return;
      }
      android.content.Context context = confActivity.getApplicationContext();
      IncomingCallManager.getInstance().declineCall();
      new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
         PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
         String name = profile == null ? null : profile.getUserName();
         new ZMJoinById(invitation.getMeetingNumber(), name, null, invitation.getPassword(), false, false).startConfrence(context);
      });
   }

   /** A meeting call that came in during a meeting was turned down: it stops ringing. */
   public static void declineInvitation(android.content.Context context, PTAppProtos.InvitationItem invitation) {
      IncomingCallManager calls = IncomingCallManager.getInstance();
      if (invitation != null && calls.getMeetingNumber() == invitation.getMeetingNumber()) {
         calls.declineCall();
      }
   }
}
