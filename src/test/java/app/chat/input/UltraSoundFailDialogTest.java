/*
 * Checks that a room reported to the ZmZRMgr singleton while UltraSoundFailDialog is showing pairs
 * with the pending meeting's number. Each test shows the dialog for a MeetingItem2 that carries
 * only a meeting number and idles the main looper so the fragment attaches. It then calls
 * roomDetected and idles again before reading the paired info. The manager is process-wide, so
 * reset clears its paired info after each test and no pairing leaks into the next.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ptapp.ZmZRMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.chat.ui.MeetingItem2;

/** After a failed ultrasound detection, a room heard on the next try takes over the pending meeting. */
@RunWith(RobolectricTestRunner.class)
public class UltraSoundFailDialogTest {
   @After
   public void reset() {
      ZmZRMgr.getInstance().clearPairedInfo();
   }

   @Test
   public void roomHeardJoinsThePendingMeetingFromTheRoom() {
      FragmentActivity activity = Robolectric.buildActivity(us.zoom.androidlib.app.ZMActivity.class).setup().get();
      MeetingItem2 item = new MeetingItem2();
      item.meetingNo = 81234567890L;
      UltraSoundFailDialog.show(activity.getSupportFragmentManager(), item);
      ShadowLooper.idleMainLooper();

      ZmZRMgr.getInstance().roomDetected("Board room", "key-1", 0);
      ShadowLooper.idleMainLooper();
      // Hearing the room removes the dialog, pairs the meeting number and returns the manager to
      // Idle.
      assertNull(activity.getSupportFragmentManager().findFragmentByTag(UltraSoundFailDialog.DIALOG_TAG));
      assertEquals(81234567890L, ZmZRMgr.getInstance().getPairedZRInfo().mMeetingNumber);
      assertEquals(ZmZRMgr.ZRDetectState.Idle, ZmZRMgr.getInstance().getState());
   }

   /** The screen rebuilt (a rotation) while the dialog waits: a room heard then still takes the pending meeting. */
   @Test
   public void roomHeardAfterTheScreenIsRebuiltJoinsThePendingMeeting() {
      org.robolectric.android.controller.ActivityController<us.zoom.androidlib.app.ZMActivity> screen =
            Robolectric.buildActivity(us.zoom.androidlib.app.ZMActivity.class).setup();
      MeetingItem2 item = new MeetingItem2();
      item.meetingNo = 81234567890L;
      // The meeting number reaches the dialog only through this item, before the rebuild.
      UltraSoundFailDialog.show(screen.get().getSupportFragmentManager(), item);
      ShadowLooper.idleMainLooper();
      // recreate destroys and rebuilds the activity, so the check below passes only if the pending
      // meeting outlives the rebuild.
      screen.recreate();
      ShadowLooper.idleMainLooper();

      ZmZRMgr.getInstance().roomDetected("Board room", "key-1", 0);
      ShadowLooper.idleMainLooper();
      assertEquals(81234567890L, ZmZRMgr.getInstance().getPairedZRInfo().mMeetingNumber);
   }
}
