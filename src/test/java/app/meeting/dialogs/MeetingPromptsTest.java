package app.meeting.dialogs;

import static app.meeting.MeetingFixture.click;
import static app.meeting.MeetingFixture.show;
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
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.meeting.MeetingFixture;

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
      screen = MeetingFixture.openMeeting().get();
   }

   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   private AlertDialog shown(String tag) {
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      return (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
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
      click(show(screen, new WebinarDisclaimerDialog()), DialogInterface.BUTTON_NEGATIVE);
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
      click(show(screen, new RealNameConfirmDialog()), DialogInterface.BUTTON_POSITIVE);
      assertFalse(ConfMgr.getInstance().isConfConnected());
   }

   @Test
   public void pronounsAreSharedOrKeptAsAnswered() {
      long me = ConfMgr.getInstance().getMyself().getNodeId();
      click(show(screen, new SharePronounsDialog()), DialogInterface.BUTTON_NEGATIVE);
      assertTrue(ConfMgr.getInstance().calls.contains("handleUserCmd 90 " + me));
      assertFalse(ConfMgr.getInstance().calls.contains("handleUserCmd 89 " + me));
      click(show(screen, new SharePronounsDialog()), DialogInterface.BUTTON_POSITIVE);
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
      click(show(screen, invitation(777888999L)), DialogInterface.BUTTON_NEGATIVE);
      assertFalse(calls.hasIncomingCall());
      long current = ConfMgr.getInstance().getConfContext().getConfNumber();
      click(show(screen, invitation(777888999L)), DialogInterface.BUTTON_POSITIVE);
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
