/*
 * Walks the in-meeting report flow run by the ZmInMeetingReportMgr singleton in three steps: a
 * participant picker, an issues screen with a photo attachment, and a success dialog. Each step is
 * a fragment found by tag in the participant list activity. The photo picker activity never runs.
 * The test checks the intent that would start it and passes a picked path straight to
 * onActivityResult. The count of sent reports is taken before starting, so the checks look only at
 * the report this test sends.
 */
package app.chat.input;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.report.ChooseReportParticipantItem;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import app.photopicker.PhotoPickerActivity;

/** Report a participant: pick who, pick the issue and a photo, send, see the result. */
@RunWith(RobolectricTestRunner.class)
public class ReportParticipantsTest {
   @After
   public void tearDown() {
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void pickParticipantIssueAndPhotoThenSend() {
      Screens.inMeeting(123L, "Weekly", "Me");
      CmmUser ann = ConfMgr.getInstance().addUser("Ann");
      PListActivity activity = Robolectric.buildActivity(PListActivity.class).setup().get();
      ZmInMeetingReportMgr mgr = ZmInMeetingReportMgr.getInstance();
      int sentBefore = mgr.getSentReports().size();

      // startReport shows the picker fragment, which can only be found after a looper pass.
      mgr.startReport(activity);
      ShadowLooper.idleMainLooper();
      ChooseReportParticipantFragment pick = (ChooseReportParticipantFragment) activity.getSupportFragmentManager()
            .findFragmentByTag(ChooseReportParticipantFragment.class.getName());
      assertFalse(pick.confirmButton.isEnabled());
      // Only Ann is offered, so the local user Me is left out of the picker.
      assertEquals(1, pick.participantAdapter.getCount());
      int row = 0;
      while (!(pick.getItemAt(row) instanceof ChooseReportParticipantItem)) {
         row++; // past the list's section header
      }
      assertEquals("Ann", ((ChooseReportParticipantItem) pick.getItemAt(row)).getScreenName());
      pick.attendeesListView.getListView().performItemClick(null, row, 0);
      assertTrue(pick.confirmButton.isEnabled());
      pick.confirmButton.performClick();
      ShadowLooper.idleMainLooper();

      ReportParticipantIssuesFragment issues = (ReportParticipantIssuesFragment) activity.getSupportFragmentManager()
            .findFragmentByTag(ReportParticipantIssuesFragment.class.getName());
      // Confirming replaces the picker with the issues screen, where send stays off until an issue
      // is ticked.
      assertFalse(pick.isAdded());
      assertFalse(issues.sendButton.isEnabled());
      issues.spamItem.performClick();
      assertEquals(View.VISIBLE, issues.spamTick.getVisibility());
      assertTrue(issues.sendButton.isEnabled());

      // The write-storage permission is granted before attach is tapped. The next started activity
      // is then the photo picker.
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      issues.attachPhotoButton.performClick();
      Intent picker = shadowOf(activity).getNextStartedActivity();
      assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
      // The picker is asked for at most one photo through MAX_COUNT.
      assertEquals(1, picker.getIntExtra("MAX_COUNT", 0));
      Intent picked = new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList("/sdcard/a.jpg")));
      // The picked path comes back under SELECTED_PHOTOS with request code 1000, and the screen
      // then shows its preview.
      issues.onActivityResult(1000, Activity.RESULT_OK, picked);
      assertEquals(View.VISIBLE, issues.previewContainer.getVisibility());

      issues.sendButton.performClick();
      ShadowLooper.idleMainLooper();
      // The new report lists Ann's node id, the issues value 512 with only spam ticked, and the
      // one image path.
      assertEquals(sentBefore + 1, mgr.getSentReports().size());
      ZmInMeetingReportMgr.Report report = mgr.getSentReports().get(sentBefore);
      assertArrayEquals(new long[]{ann.getNodeId()}, report.users);
      assertEquals(512, report.issues);
      assertEquals(Arrays.asList("/sdcard/a.jpg"), report.images);
      // Sending closes the issues screen and shows the success dialog under its own tag.
      assertFalse(issues.isAdded());
      assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ReportParticipantsSuccessDialog"));
   }
}
