/*
 * Follows the floating call bubble through one answered call. No view exists while the in-call
 * screen is showing, and one is created when the screen stops, with a level animator driving its
 * image. A drag moves it, letting go snaps it to a side and stores its place in preferences, a tap
 * restarts the in-call screen, and hanging up removes its view.
 */
package app.sip.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

import app.im.util.SipCallManager;

/** The floating call bubble. */
@RunWith(RobolectricTestRunner.class)
public class ChatDialogHostTest {
   private final ISIPCallAPI api = ISIPCallAPI.getInstance();

   @After
   public void reset() {
      api.reset();
      // The host is a single shared instance, so without this dismiss a bubble from one test would
      // still be present when the next test starts.
      ChatDialogHost.getInstance().dismiss();
   }

   private static MotionEvent touch(int action, float x, float y) {
      long now = SystemClock.uptimeMillis();
      // The down time and the event time are both now, so these events carry no gesture length;
      // the test uses a real sleep to make a press long enough to count as a drag.
      return MotionEvent.obtain(now, now, action, x, y, 0);
   }

   /**
    * Leaving the in-call screen shows the bubble, its image showing the voice level; let go after a drag it slides to
    * the nearer side and keeps that place; a tap reopens the screen; it goes with the call.
    */
   @Test
   public void bubbleFollowsTheCall() throws InterruptedException {
      ShadowSettings.setCanDrawOverlays(true);
      String callId = api.callPeer("+15550100", "Ann");
      api.remoteAnswer(callId);
      ActivityController<AudioHostActivity> screen = Robolectric.buildActivity(AudioHostActivity.class).setup();
      ChatDialogHost bubble = ChatDialogHost.getInstance();
      assertNull(bubble.view);

      screen.pause().stop();
      assertNotNull(bubble.view);
      assertEquals("Ann", bubble.view.getContentDescription().toString());
      bubble.levelAnimator.setCurrentPlayTime(300);
      assertTrue(bubble.view.levelImage.getDrawable().getLevel() > 0);

      bubble.view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
      bubble.view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 600));
      // During a move the bubble is centred on the finger: x is 60 minus half its width, so a view
      // 100 wide sits at x = 10.
      assertEquals(60 - bubble.viewWidth / 2, bubble.layoutParams.x);
      Thread.sleep(150); // a press longer than 100 ms (wall clock) is a drag, not a tap
      bubble.view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 600));
      // It is released at x = 60, which is nearer the left side, so it snaps to x = 0 and the
      // stored location reads "0," followed by its y.
      assertEquals(0, bubble.layoutParams.x);
      assertEquals("0," + bubble.layoutParams.y, PreferenceUtil.readStringValue("PBX_FLOAT_WINDOW_LOCATION", ""));
      // A restore is pending just after release and clears within one second of looper time,
      // leaving no horizontal translation.
      assertTrue(bubble.view.pendingRestore);
      ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
      assertFalse(bubble.view.pendingRestore);
      assertEquals(0f, bubble.view.getTranslationX(), 0f);

      // Down and up are sent back to back with no sleep, which is short enough to count as a tap
      // rather than a drag.
      bubble.view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 30, 600));
      bubble.view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 30, 600));
      assertEquals(AudioHostActivity.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication())
            .getNextStartedActivity().getComponent().getClassName());

      // The call is ended through SipCallManager, and the assertion that follows shows this clears
      // the bubble's view.
      SipCallManager.getInstance().hangupCall(callId);
      assertNull(bubble.view);
   }
}
