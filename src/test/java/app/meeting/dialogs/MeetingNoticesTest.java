package app.meeting.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.vb.ZmVirtualBackgroundMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.meeting.MeetingFixture;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Meeting notices: ongoing-meeting notification (MT-69), suspend (MT-52), virtual background (MT-58),
 * fingerprint check (MT-45), and the reactions panel of the meeting screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetingNoticesTest {

   private ConfActivity screen;

   @Before
   public void joinMeeting() {
      screen = MeetingFixture.openMeeting().get();
   }

   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   private void idle() {
      Shadows.shadowOf(Looper.getMainLooper()).idle();
   }

   @Test
   public void ongoingNotificationReturnsToTheMeetingUntilLeft() {
      NotificationManager manager = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
      Notification ongoing = Shadows.shadowOf(manager).getNotification(4);
      assertNotNull(ongoing);
      assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
      Intent tapped = Shadows.shadowOf(ongoing.contentIntent).getSavedIntent();
      assertEquals(IntegrationActivity.a_4, tapped.getAction());
      IntegrationActivity entry = Robolectric.buildActivity(IntegrationActivity.class, tapped).setup().get();
      assertEquals(meeting.api.ConfMainActivity.class.getName(),
            Shadows.shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
      screen.findViewById(com.brivivel.zoom.R.id.btnLeave).performClick();
      assertNull(Shadows.shadowOf(manager).getNotification(4));
   }

   @Test
   public void suspendingMutesEveryoneOnlyOnSuspend() {
      ConfMgr.getInstance().getMyself().getAudioStatusObj().values.put("isMuted", false);
      SuspendConfirmDialog cancel = new SuspendConfirmDialog();
      cancel.show(screen.getSupportFragmentManager(), "suspend");
      idle();
      cancel.getDialog().findViewById(com.brivivel.zoom.R.id.btnCancel).performClick();
      idle();
      assertFalse(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
      SuspendConfirmDialog suspend = new SuspendConfirmDialog();
      suspend.show(screen.getSupportFragmentManager(), "suspend");
      idle();
      suspend.getDialog().findViewById(com.brivivel.zoom.R.id.btnSuspend).performClick();
      idle();
      assertTrue(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
      assertFalse(suspend.isAdded());
   }

   @Test
   public void forcedBackgroundNotYetAddedOffersToAddOne() {
      int before = ZmVirtualBackgroundMgr.getInstance().configureRequests;
      VirtualBackgroundDialog dialog = new VirtualBackgroundDialog();
      Bundle args = new Bundle();
      args.putParcelable("dialog_fragment_parameters", new ZMDialogFragment.ZMDialogParam(0x100, 0L, null));
      dialog.setArguments(args);
      dialog.show(screen.getSupportFragmentManager(), "vb");
      idle();
      ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      idle();
      assertEquals(before + 1, ZmVirtualBackgroundMgr.getInstance().configureRequests);
      // no bit of the mask set: nothing to tell
      VirtualBackgroundDialog empty = new VirtualBackgroundDialog();
      Bundle none = new Bundle();
      none.putParcelable("dialog_fragment_parameters", new ZMDialogFragment.ZMDialogParam(0, 0L, null));
      empty.setArguments(none);
      empty.show(screen.getSupportFragmentManager(), "vb0");
      idle();
      assertFalse(empty.getDialog() instanceof AlertDialog);
   }

   @Test
   public void fingerprintMatchClosesThePromptAndTellsTheListeners() {
      android.hardware.fingerprint.FingerprintManager fingerprints =
            (android.hardware.fingerprint.FingerprintManager) screen.getSystemService(Context.FINGERPRINT_SERVICE);
      org.robolectric.shadows.ShadowFingerprintManager reader = org.robolectric.shadow.api.Shadow.extract(fingerprints);
      reader.setIsHardwareDetected(true);
      reader.setDefaultFingerprints(1);
      Shadows.shadowOf((android.app.KeyguardManager) screen.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
      int[] matched = new int[1];
      us.zoom.androidlib.util.FingerprintUtil.getInstance().addListener(result -> matched[0]++);
      FingerprintAuthenticationDialog.show(screen, true);
      idle();
      DialogFragment prompt = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("FingerprintAuthenticationDialog");
      reader.authenticationSucceeds();
      idle();
      assertEquals(1, matched[0]);
      assertFalse(prompt.isAdded());
   }

   @Test
   public void reactionsSendFeedbackThatASecondTapTakesBack() {
      screen.findViewById(com.brivivel.zoom.R.id.btnReactions).performClick();
      android.view.View panel = screen.findViewById(com.brivivel.zoom.R.id.reactionPanel);
      assertEquals(android.view.View.VISIBLE, panel.getVisibility());
      panel.findViewById(com.brivivel.zoom.R.id.yesBg).performClick();
      assertEquals(2, ConfMgr.getInstance().getMyself().getFeedback());
      panel.findViewById(com.brivivel.zoom.R.id.yesBg).performClick();
      assertEquals(0, ConfMgr.getInstance().getMyself().getFeedback());
      panel.findViewById(com.brivivel.zoom.R.id.raiseHandBg).performClick();
      assertTrue(ConfMgr.getInstance().getMyself().getRaiseHandState());
      assertTrue(panel.findViewById(com.brivivel.zoom.R.id.raiseHandBg).isSelected());
      panel.findViewById(com.brivivel.zoom.R.id.btnHeart).performClick();
      assertEquals(3, ConfMgr.getInstance().getMyself().getEmojiReactionType());
      assertEquals(android.view.View.GONE, panel.getVisibility());
   }
}
