package app.meeting.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.meeting.MeetingFixture;
import app.share.annotation.ShareItem;
import app.share.annotation.ShareType;

/** The meeting toolbar's Settings opens the in-meeting settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InMeetingSettingsDialogTest {

   private final Application app = RuntimeEnvironment.getApplication();

   @After
   public void leave() {
      com.belrozo.videobox.confapp.component.ZMConfComponentMgr.getInstance().stopShare();
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void hostTogglesMeetingAndAnnotationOptionsAndScreenClosesAfterMeeting() {
      ConfActivity screen = MeetingFixture.openMeeting().get();
      ConfMgr.getInstance().addUser("Ann");
      assertTrue(com.belrozo.videobox.confapp.component.ZMConfComponentMgr.getInstance()
            .startShareContent(new ShareItem<>(ShareType.WhiteBoard, null)));
      screen.findViewById(R.id.btnSettingsMeetdlg).performClick();
      Intent open = Shadows.shadowOf(app).getNextStartedActivity();
      assertEquals(InMeetingSettingsActivity.class.getName(), open.getComponent().getClassName());
      ActivityController<InMeetingSettingsActivity> controller = Robolectric.buildActivity(InMeetingSettingsActivity.class, open).setup();
      InMeetingSettingsDialog settings = (InMeetingSettingsDialog) controller.get().getSupportFragmentManager()
            .findFragmentByTag(InMeetingSettingsDialog.class.getName());

      // the host sees the host panel and mute on entry; a tap turns it on in the meeting
      assertEquals(View.VISIBLE, settings.hostControlPanel.getVisibility());
      assertEquals(View.VISIBLE, settings.muteOnEntryOption.getVisibility());
      assertFalse(settings.muteOnEntryCheck.isChecked());
      settings.muteOnEntryOption.performClick();
      assertTrue(ConfMgr.getInstance().getAudioObj().isMuteOnEntryOn());
      settings.playChimeOption.performClick();
      assertTrue(ConfMgr.getInstance().isPlayChimeOn());
      // with Ann in, "show my video" shows; turning it off stays off when the screen refreshes
      settings.showMyVideoOption.performClick();
      controller.pause();
      controller.resume();
      assertTrue(settings.muteOnEntryCheck.isChecked());
      assertTrue(settings.playChimeCheck.isChecked());
      assertFalse(settings.showMyVideoCheck.isChecked());

      // while I share, the annotation options show; turning "allow" off stops attendees annotating
      assertEquals(View.VISIBLE, settings.allowAnnotationOption.getVisibility());
      assertTrue(settings.allowAnnotationCheck.isChecked());
      settings.allowAnnotationOption.performClick();
      assertTrue(ConfMgr.getInstance().getShareObj().isAttendeeAnnotationDisabledForMySharedContent());
      assertTrue(ConfMgr.getInstance().getShareObj().getAnnotationSession().attendeeAnnotationDisabled);
      assertFalse(settings.allowAnnotationCheck.isChecked());

      // my share stops while the screen is in front: its annotation options go at once
      com.belrozo.videobox.confapp.component.ZMConfComponentMgr.getInstance().stopShare();
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      assertEquals(View.GONE, settings.allowAnnotationOption.getVisibility());

      // with the meeting gone (I stop sharing and leave, as Leave does), the next refresh closes the screen
      com.belrozo.videobox.confapp.component.ZMConfComponentMgr.getInstance().stopShare();
      ConfMgr.getInstance().leaveConference();
      controller.pause();
      controller.resume();
      assertTrue(controller.get().isFinishing());
   }
}
