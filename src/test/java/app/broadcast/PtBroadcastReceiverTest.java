/*
 * Checks how a join-failed leave request from the meeting engine reaches the user on the home
 * screen. Each run joins a meeting, delivers the leave message to the controller and drains the
 * main looper. With the home screen in front, the dialog fragment shows at once. With another
 * screen in front, the home screen is started again and shows a new dialog once it is built.
 */
package app.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.content.Intent;

import app.camera2.ConfActivity3;
import app.camera2.FreshStandIns;
import app.chat.input.JoinFailedDialogFragment;
import app.conf.message.ConfNativeMsg;
import app.conf.message.ConfNativeMsgType;

import com.belrozo.videobox.confapp.ConfMgr;

import conf.control.ConfControllerMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.androidlib.app.ZMActivity;

/** Message type 0: the engine asks the meeting to leave with reason 6 (join failed), and the main side shows it. */
@RunWith(RobolectricTestRunner.class)
public class PtBroadcastReceiverTest {
   @Before
   @After
   public void fresh() {
      FreshStandIns.reset();
      // The flag is static, so a value left by one test would otherwise still be set in the next.
      ConfActivity3.pendingJoinFailed = false;
   }

   /**
    * Joins first, so the leave request arrives while a meeting is on.
    */
   private static void askToLeaveJoinFailed() {
      ConfMgr.getInstance().joinMeeting(123L, "Weekly", "Me", true);
      ConfControllerMgr.instance.onConfNativeMsg(new ConfNativeMsg<>(ConfNativeMsgType.PT_ASK_TO_LEAVE, 6));
      // Delivery is posted to the main looper; without idling it, the asserts after this call
      // would run before anything is shown.
      ShadowLooper.idleMainLooper();
   }

   @Test
   public void joinFailedShowsOnTheHomeScreenNowOrWhenItIsBack() {
      FreshStandIns.signIn("tia@example.org");
      ConfActivity3 home = Robolectric.buildActivity(ConfActivity3.class).setup().get();
      askToLeaveJoinFailed();
      assertNotNull(home.getSupportFragmentManager().findFragmentByTag(JoinFailedDialogFragment.class.getName()));

      // Kept so the last assert can prove a second dialog was shown, not the first one seen again.
      android.app.Dialog first = ShadowDialog.getLatestDialog();
      // Builds another screen over the home screen, so the second request finds the home screen
      // not in front.
      ZMActivity other = Robolectric.buildActivity(ZMActivity.class).setup().get();
      askToLeaveJoinFailed();
      // The leave request started the home screen from the screen in front instead of showing the
      // dialog there.
      Intent back = Shadows.shadowOf(other).getNextStartedActivity();
      assertEquals(ConfActivity3.class.getName(), back.getComponent().getClassName());
      // Building the home screen from that intent stands in for the system bringing it back.
      Robolectric.buildActivity(ConfActivity3.class, back).setup();
      // The pending flag is cleared once the returned home screen has handled it.
      assertFalse(ConfActivity3.pendingJoinFailed);
      assertNotSame(first, ShadowDialog.getLatestDialog());
   }
}
