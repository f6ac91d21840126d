/*
 * Initializes the app context, shows a SuspendMeetingSheet on a bare activity and checks its
 * buttons: the report button is gone, the description has text, and Suspend adds a
 * SuspendConfirmDialog to the same fragment manager.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.camera2.AppContext2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.androidlib.app.ZMActivity;

/** The suspend sheet hides the report path; Suspend asks for confirmation. */
@RunWith(RobolectricTestRunner.class)
public class SuspendMeetingSheetTest {
   @Test
   public void suspendAsksToConfirm() {
      // AppContext2 is initialized with the test Application before any activity is built.
      AppContext2.initialize(RuntimeEnvironment.getApplication(), false, 0);
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      FragmentManager fm = activity.getSupportFragmentManager();
      SuspendMeetingSheet sheet = new SuspendMeetingSheet();
      sheet.showNow(fm, "SuspendMeetingSheet");
      ShadowLooper.idleMainLooper();

      assertEquals(View.GONE, sheet.suspendAndReportButton.getVisibility());
      assertTrue(sheet.descriptionView.getText().length() > 0);
      sheet.suspendButton.performClick();
      // The confirm dialog is added through a fragment commit, so the looper is idled before it is
      // looked up by tag.
      ShadowLooper.idleMainLooper();
      assertNotNull(fm.findFragmentByTag("SuspendConfirmDialog"));
   }
}
