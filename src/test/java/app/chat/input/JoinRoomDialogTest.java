package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.chat.ui.MeetingItem2;
import app.chat.ui.ZrPairingAction;
import us.zoom.androidlib.app.ZMActivity;

/** CI-25: with a paired room, a scheduled meeting is joined from the room. */
@RunWith(RobolectricTestRunner.class)
public class JoinRoomDialogTest {

   @After
   public void tearDown() {
      ZmZRMgr.getInstance().clearPairedInfo();
   }

   @Test
   public void joinFromRoomSendsThePairedRoomToTheMeeting() {
      ZmZRMgr.getInstance().roomDetected("Board room", "key-1", 0L);
      FragmentActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      MeetingItem2 item = new MeetingItem2();
      item.meetingNo = 123456789L;
      item.hostMeeting = false;

      // The meeting's join action goes through the paired room's dialog.
      new ZrPairingAction(item, activity).execute();
      JoinRoomDialog dialog = (JoinRoomDialog) activity.getSupportFragmentManager().findFragmentByTag(JoinRoomDialog.class.getName());
      ShadowLooper.idleMainLooper();
      assertEquals("Board room", dialog.pairedRoomView.getText().toString());
      assertEquals(activity.getString(R.string.zm_btn_room_btn_join_from_room_179549), dialog.joinFromRoomButton.getText().toString());
      assertFalse(ZmZRMgr.getInstance().isRoomInMeeting());

      dialog.joinFromRoomButton.performClick();
      ShadowLooper.idleMainLooper();

      assertTrue(ZmZRMgr.getInstance().isRoomInMeeting());
      assertEquals(123456789L, ZmZRMgr.getInstance().getPairedZRInfo().mMeetingNumber);
      assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(JoinRoomDialog.class.getName()));
   }
}
