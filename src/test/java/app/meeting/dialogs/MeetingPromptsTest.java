package app.meeting.dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartGroupCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.camera2.AppContext2;

/**
 * Prompts of the meeting screen: asked to speak (MT-37), webinar disclaimer (MT-36), network
 * failure (MT-49), real-name check (MT-51), sharing pronouns (MT-56), a meeting call during the
 * meeting (MT-26).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetingPromptsTest {

   private ConfActivity screen;

   @Before
   public void joinMeeting() {
      Application app = RuntimeEnvironment.getApplication();
      AppContext2.initialize(app, false, 0).start();
      new ZMStartGroupCall("Review", 4, null).startConfrence(app);
      screen = Robolectric.buildActivity(ConfActivityNormal.class,
            Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
   }

   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   private AlertDialog shown(String tag) {
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      return (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
   }

   private AlertDialog show(DialogFragment fragment) {
      fragment.show(screen.getSupportFragmentManager(), fragment.getClass().getName());
      return shown(fragment.getClass().getName());
   }

   private static void click(AlertDialog dialog, int which) {
      dialog.getButton(which).performClick();
      Shadows.shadowOf(Looper.getMainLooper()).idle();
   }

   @Test
   public void askedToSpeakUnmutesOnlyOnUnmute() {
      Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
      CmmUser me = ConfMgr.getInstance().getMyself();
      me.getAudioStatusObj().values.put("isMuted", true);
      AskToUnmuteDialog.show(screen.getSupportFragmentManager());
      click(shown("ConfAllowTalkDialog"), DialogInterface.BUTTON_NEGATIVE);
      assertTrue(me.getAudioStatusObj().getIsMuted());
      AskToUnmuteDialog.show(screen.getSupportFragmentManager());
      click(shown("ConfAllowTalkDialog"), DialogInterface.BUTTON_POSITIVE);
      assertFalse(me.getAudioStatusObj().getIsMuted());
   }

   @Test
   public void declinedWebinarDisclaimerLeavesTheWebinar() {
      click(show(new WebinarDisclaimerDialog()), DialogInterface.BUTTON_NEGATIVE);
      assertFalse(ConfMgr.getInstance().isConfConnected());
      assertTrue(screen.isFinishing());
   }

   @Test
   public void networkFailureInTheMeetingLeavesIt() {
      NetworkFailureDialog.show(screen, 2);
      click(shown(NetworkFailureDialog.class.getName()), DialogInterface.BUTTON_POSITIVE);
      assertFalse(ConfMgr.getInstance().isConfConnected());
   }

   @Test
   public void realNameCheckLeavesOnOk() {
      click(show(new RealNameConfirmDialog()), DialogInterface.BUTTON_POSITIVE);
      assertFalse(ConfMgr.getInstance().isConfConnected());
   }

   @Test
   public void pronounsAreSharedOrKeptAsAnswered() {
      long me = ConfMgr.getInstance().getMyself().getNodeId();
      click(show(new SharePronounsDialog()), DialogInterface.BUTTON_NEGATIVE);
      assertTrue(ConfMgr.getInstance().calls.contains("handleUserCmd 90 " + me));
      assertFalse(ConfMgr.getInstance().calls.contains("handleUserCmd 89 " + me));
      click(show(new SharePronounsDialog()), DialogInterface.BUTTON_POSITIVE);
      assertTrue(ConfMgr.getInstance().calls.contains("handleUserCmd 89 " + me));
   }

   private app.meeting.dialog.CallInvitationDialog invitation(long meetingNumber) {
      app.meeting.dialog.CallInvitationDialog dialog = new app.meeting.dialog.CallInvitationDialog();
      Bundle args = new Bundle();
      args.putByteArray("invitation", com.belrozo.videobox.ptapp.PTAppProtos.InvitationItem.newBuilder()
            .setMeetingNumber(meetingNumber).setFromUserScreenName("Ann").build().toByteArray());
      dialog.setArguments(args);
      return dialog;
   }

   @Test
   public void meetingCallDuringTheMeetingIsDeclinedOrTakenInsteadOfIt() {
      com.belrozo.videobox.ptapp.IncomingCallManager calls = com.belrozo.videobox.ptapp.IncomingCallManager.getInstance();
      calls.initialize(RuntimeEnvironment.getApplication());
      calls.onIncomingCall(777888999L, "Ann");
      click(show(invitation(777888999L)), DialogInterface.BUTTON_NEGATIVE);
      assertFalse(calls.hasIncomingCall());
      long current = ConfMgr.getInstance().getConfContext().getConfNumber();
      click(show(invitation(777888999L)), DialogInterface.BUTTON_POSITIVE);
      assertTrue(screen.isFinishing());
      assertFalse(ConfMgr.getInstance().isConfConnected());
      // the passing screen joins the invited meeting
      android.content.Intent next;
      while ((next = Shadows.shadowOf(screen).getNextStartedActivity()) != null
            && !com.belrozo.videobox.IntegrationActivity.ACTION_ACCEPT_INVITATION.equals(next.getAction())) {
      }
      Robolectric.buildActivity(com.belrozo.videobox.IntegrationActivity.class, next).setup();
      assertTrue(ConfMgr.getInstance().isConfConnected());
      assertTrue(current != 777888999L);
      org.junit.Assert.assertEquals(777888999L, ConfMgr.getInstance().getConfContext().getConfNumber());
   }
}
