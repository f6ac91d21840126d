package app.meeting.dialogs;

import static app.meeting.MeetingFixture.click;
import static app.meeting.MeetingFixture.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.meeting.MeetingFixture;
import app.meeting.dialog.LiveTranscriptRequestDialog;

/** Dialogs of the meeting screen (MT-30, MT-32, MT-37, MT-38. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetingDialogsTest {

   private ConfActivity screen;

   @Before
   public void joinMeeting() {
      screen = MeetingFixture.openMeeting().get();
   }

   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void liveTranscriptRequestNamedOrAnonymous() {
      click(show(screen, new LiveTranscriptRequestDialog()), DialogInterface.BUTTON_NEUTRAL);
      assertEquals(true, ConfMgr.getInstance().values.get("liveTranscriptRequestAnonymous"));
      click(show(screen, new LiveTranscriptRequestDialog()), DialogInterface.BUTTON_POSITIVE);
      assertEquals(false, ConfMgr.getInstance().values.get("liveTranscriptRequestAnonymous"));
      assertEquals(2, ConfMgr.getInstance().values.get("liveTranscriptRequests"));
   }

   @Test
   public void focusModeStartsOnlyFromTheStartButton() {
      click(show(screen, new AttentionModeDialog2()), DialogInterface.BUTTON_NEGATIVE);
      assertFalse(ConfMgr.getInstance().getVideoObj().isInVideoAttentionMode());
      click(show(screen, new AttentionModeDialog2()), DialogInterface.BUTTON_POSITIVE);
      assertTrue(ConfMgr.getInstance().getVideoObj().isInVideoAttentionMode());
      // avatars not allowed: command 138 is not sent
      assertFalse(ConfMgr.getInstance().calls.contains("handleConfCmd 138"));
   }

   @Test
   public void attendeeWhoMayNotUnmuteGetsTheNotice() {
      // the host lets nobody unmute, then hands the host role to Ann
      ConfMgr.getInstance().handleConfCmd(92);
      ConfMgr.getInstance().handleUserCmd(34, ConfMgr.getInstance().addUser("Ann").getNodeId());
      screen.findViewById(com.brivivel.zoom.R.id.btnAudio).performClick();
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      assertTrue(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
      CannotUnmuteDialog notice = (CannotUnmuteDialog) screen.getSupportFragmentManager()
            .findFragmentByTag(CannotUnmuteDialog.class.getName());
      click((AlertDialog) notice.getDialog(), DialogInterface.BUTTON_POSITIVE);
      assertFalse(notice.isAdded());
   }

   @Test
   public void permissionPromptAsksTheSystem() {
      app.meeting.dialog.RequestPermissionDialog prompt = (app.meeting.dialog.RequestPermissionDialog) screen
            .getSupportFragmentManager().findFragmentByTag(app.meeting.dialog.RequestPermissionDialog.class.getName());
      click((AlertDialog) prompt.getDialog(), DialogInterface.BUTTON_POSITIVE);
      String[] asked = Shadows.shadowOf(screen).getLastRequestedPermission().requestedPermissions;
      assertEquals(ConfActivity.CONF_PERMISSIONS.length, asked.length);
   }

   @Test
   public void separatingPhoneAudioLeavesThePhoneAsParticipant() {
      com.belrozo.videobox.confapp.CmmUser ann = ConfMgr.getInstance().addUser("Ann");
      ann.getAudioStatusObj().values.put("audiotype", 1L);
      SeparateAudioDialog.show(screen.getSupportFragmentManager(), ann.getNodeId(), "Ann");
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      DialogFragment prompt = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SeparateAudioDialog");
      click((AlertDialog) prompt.getDialog(), DialogInterface.BUTTON_POSITIVE);
      assertEquals(2L, ann.getAudioStatusObj().getAudiotype());
      assertEquals(3, ConfMgr.getInstance().getUserList().getUserCount());
   }

   @Test
   public void unverifiedLinkIsLeftUnlessTheUserJoins() {
      for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
         JoinConfirmDialog confirm = new JoinConfirmDialog();
         android.os.Bundle args = new android.os.Bundle();
         args.putSerializable("joinMeetingConfirmInfo", new com.belrozo.videobox.confapp.CustomizeInfo("Unverified link", "Join anyway?"));
         confirm.setArguments(args);
         click(show(screen, confirm), button);
         assertEquals(button == DialogInterface.BUTTON_POSITIVE, ConfMgr.getInstance().isConfConnected());
      }
   }

   @Test
   public void barrierNoticeOpensTheAccountsPageAndConfirmCallsBackOnlyOnConfirm() {
      com.belrozo.videobox.ptapp.PTApp.getInstance().urlsByType.put(44, "https://example.test/barriers");
      BarrierInfoDialog.showBarrierDialog(screen, "Chat with this contact is blocked", false);
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      DialogFragment barrier = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(BarrierInfoDialog.class.getName());
      click((AlertDialog) barrier.getDialog(), DialogInterface.BUTTON_NEGATIVE);
      android.content.Intent page = Shadows.shadowOf(screen).getNextStartedActivity();
      assertEquals("https://example.test/barriers", page.getDataString());

      int[] confirmed = new int[1];
      for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
         ConfirmDialog.showConfirm(screen, "Delete", "Delete the call log?", () -> confirmed[0]++);
         Shadows.shadowOf(Looper.getMainLooper()).idle();
         DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName());
         click((AlertDialog) confirm.getDialog(), button);
      }
      assertEquals(1, confirmed[0]);
   }

   @Test
   public void storageFullOffersTheUpgradeOnlyToTheOriginalHost() {
      com.belrozo.videobox.confapp.CmmConfContext context = ConfMgr.getInstance().getConfContext();
      for (boolean originalHost : new boolean[] {true, false}) {
         context.values.put("orginalHost", originalHost);
         StorageFullDialog full = new StorageFullDialog();
         show(screen, full);
         android.view.View goToWeb = full.getDialog().findViewById(com.brivivel.zoom.R.id.llGoToWeb);
         assertEquals(originalHost ? android.view.View.VISIBLE : android.view.View.GONE, goToWeb.getVisibility());
         full.dismiss();
      }
   }

   /** MT-42 (ConfirmDialog) through ConfStarter: leave this meeting first? */
   @Test
   public void startingSomethingElseFirstLeavesTheMeetingInProgress() {
      int[] runs = new int[1];
      ConfStarter.BaseAction start = new ConfStarter.BaseAction() {
         @Override
         public void execute() {
            runs[0]++;
         }
      };
      ConfStarter.confirmAndStart(screen, start);
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      assertEquals(0, runs[0]);
      DialogFragment ask = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName());
      click((AlertDialog) ask.getDialog(), DialogInterface.BUTTON_POSITIVE);
      assertFalse(ConfMgr.getInstance().isConfConnected());
      assertEquals(1, runs[0]);
      // with no meeting in progress it runs at once
      ConfStarter.confirmAndStart(screen, start);
      assertEquals(2, runs[0]);
   }

   @Test
   public void switchingCallsLeavesThisMeetingAndJoinsTheLinkedOne() {
      app.meeting.dialog.SwitchCallDialog ask = new app.meeting.dialog.SwitchCallDialog();
      android.os.Bundle args = new android.os.Bundle();
      args.putString("urlAction", "https://example.test/j/555666777");
      args.putString("screenName", "Me");
      ask.setArguments(args);
      click(show(screen, ask), DialogInterface.BUTTON_POSITIVE);
      assertTrue(screen.isFinishing());
      assertTrue(ConfMgr.getInstance().isConfConnected());
      assertEquals(555666777L, ConfMgr.getInstance().getConfContext().getConfNumber());
   }
}
