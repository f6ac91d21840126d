/*
 * Drives the Meetings tab with a room paired, under Robolectric. The room manager pairs the room,
 * New meeting fires an intent that the test builds into a SimpleActivity, and that screen's start
 * button raises JoinRoomDialog. The room manager, the conference manager and the sign-in are
 * shared singletons, so tearDown resets all three after each test.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.belrozo.videobox.view.IMView;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.ConfActivity3;

/** With a room paired, the Meetings tab's "New meeting" asks where to start; "from the room" starts it in the room. */
@RunWith(RobolectricTestRunner.class)
public class JoinRoomDialogTest {

   @After
   public void tearDown() {
      // Unpairs, leaves any meeting and signs out, so the next test starts with no room, no
      // conference and no user.
      ZmZRMgr.getInstance().clearPairedInfo();
      ConfMgr.getInstance().leaveConference();
      Screens.signOut();
   }

   @Test
   public void newMeetingStartsInThePairedRoom() {
      ConfActivity3 home = Screens.homeOfAnn();
      // Pairing happens before New meeting is clicked; the room name the dialog shows below comes
      // from this call.
      ZmZRMgr.getInstance().roomDetected("Board room", "key-1", 0L);
      HomeFragment meetings = Screens.tab(home, IMView.TAB_MEETINGS, HomeFragment.class);
      meetings.getView().findViewById(R.id.btnNewMeeting).performClick();
      // Robolectric only records started activities, so the intent New meeting fired is taken from
      // the home screen's shadow and built by hand.
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
      ((MeetingStartFragment) activity.getContentFragment()).startButton.performClick();
      JoinRoomDialog dialog = (JoinRoomDialog) activity.getSupportFragmentManager().findFragmentByTag(JoinRoomDialog.class.getName());
      // Pending main-looper work runs before the dialog's room name is read.
      ShadowLooper.idleMainLooper();
      assertEquals("Board room", dialog.pairedRoomView.getText().toString());
      assertFalse(ZmZRMgr.getInstance().isRoomInMeeting());

      dialog.joinFromRoomButton.performClick();
      ShadowLooper.idleMainLooper();

      assertTrue(ZmZRMgr.getInstance().isRoomInMeeting());
      // A null lookup by the dialog's class-name tag shows the dialog was dismissed once the
      // meeting started in the room.
      assertNull(activity.getSupportFragmentManager().findFragmentByTag(JoinRoomDialog.class.getName()));
   }
}
