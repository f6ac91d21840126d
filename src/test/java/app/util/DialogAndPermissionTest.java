/*
 * Checks two things: the OK alert from AndroidUtils.showAlertDialog shows its body and closes on
 * OK, and a fragment's storage permission request is routed through its screen back to that
 * fragment. reportOnAnn builds the fixture: it starts the app context, joins a meeting with Ann,
 * starts a report on PListActivity, picks Ann and confirms, and returns the issues fragment. After
 * each test, leave clears the report's chosen users and leaves the meeting, since both stay in
 * shared managers.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.DialogInterface;
import android.widget.TextView;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.report.ChooseReportParticipantItem;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.AppContext2;
import app.chat.input.ChooseReportParticipantFragment;
import app.chat.input.ReportParticipantIssuesFragment;
import app.photopicker.PhotoPickerActivity;
import app.util.AppUtils.AndroidUtils;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;

/** The OK alert built through AlertDialogBuilder; a fragment's permission request answered through its screen. */
@RunWith(RobolectricTestRunner.class)
public class DialogAndPermissionTest {

   @Test
   public void okAlertShowsTextAndCloses() {
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      ZMAlertDialog dialog = (ZMAlertDialog) AndroidUtils.showAlertDialog(activity, "Title", "Body");
      assertTrue(dialog.isShowing());
      assertEquals("Body", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
      // The OK button's label comes from the zm_btn_ok string resource.
      assertEquals(activity.getString(com.brivivel.zoom.R.string.zm_btn_ok),
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      // Lets the dismissal posted by the click run before the dialog is checked.
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      assertFalse(dialog.isShowing());
   }

   /**
    * The report's photo without the storage permission: the request carries the fragment's index
    * in its code, the meeting screen hands the grant back to the fragment, and the picker opens.
    */
   /** The report left unsent keeps its pick in the engine: the next one starts afresh. */
   @After
   public void leave() {
      ZmInMeetingReportMgr.getInstance().getUserCtrl().getChosenUsersSet().clear();
      ConfMgr.getInstance().leaveConference();
   }

   /** A meeting with Ann; the participant report, Ann picked: its issues screen. */
   public static ReportParticipantIssuesFragment reportOnAnn() {
      AppContext2.initialize(RuntimeEnvironment.getApplication(), false, 0).start();
      ConfMgr.getInstance().joinMeeting(123L, "Weekly", "Me", true);
      ConfMgr.getInstance().addUser("Ann");
      PListActivity activity = Robolectric.buildActivity(PListActivity.class).setup().get();
      ZmInMeetingReportMgr.getInstance().startReport(activity);
      ShadowLooper.idleMainLooper();
      ChooseReportParticipantFragment pick = (ChooseReportParticipantFragment) activity.getSupportFragmentManager()
            .findFragmentByTag(ChooseReportParticipantFragment.class.getName());
      // Skips rows that are not participant items, so the first participant row is the one
      // clicked.
      int row = 0;
      while (!(pick.getItemAt(row) instanceof ChooseReportParticipantItem)) {
         row++;
      }
      pick.attendeesListView.getListView().performItemClick(null, row, 0);
      // Confirming the pick is expected to replace the chooser with the issues fragment, which is
      // then found by its class name.
      pick.confirmButton.performClick();
      ShadowLooper.idleMainLooper();
      return (ReportParticipantIssuesFragment) activity.getSupportFragmentManager()
            .findFragmentByTag(ReportParticipantIssuesFragment.class.getName());
   }

   @Test
   public void permissionGrantReachesTheAskingFragment() {
      ReportParticipantIssuesFragment issues = reportOnAnn();
      PListActivity activity = (PListActivity) issues.requireActivity();

      issues.attachPhotoButton.performClick();
      ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
      // The fragment's position in the screen's fragment list is what the request code carries.
      int index = activity.getSupportFragmentManager().getFragments().indexOf(issues);
      // The index plus one sits in the upper 16 bits, with 1000 in the lower bits; for index 0 the
      // code is 65536 + 1000 = 66536, for index 2 it is 196608 + 1000 = 197608.
      assertEquals(((index + 1) << 16) + 1000, request.requestCode);
      // the system's permission screen, not the picker
      assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Shadows.shadowOf(activity).getNextStartedActivity().getAction());
      // Nothing else was started, so the picker must not open before the grant.
      assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

      Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      // 0 is PERMISSION_GRANTED; the screen must decode the code and pass the result on to the
      // issues fragment.
      activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
      ShadowLooper.idleMainLooper();
      // The fragment opens the photo picker once it has the grant.
      assertEquals(PhotoPickerActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
   }
}
