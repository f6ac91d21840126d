package app.sip.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
import org.robolectric.shadows.ShadowSettings;

import app.im.util.SipCallManager;

/** SF-11: the floating call bubble. */
@RunWith(RobolectricTestRunner.class)
public class ChatDialogHostTest {
   private final ISIPCallAPI api = ISIPCallAPI.getInstance();

   @After
   public void reset() {
      api.reset();
      ChatDialogHost.getInstance().dismiss();
   }

   private static MotionEvent touch(int action, float x, float y) {
      long now = SystemClock.uptimeMillis();
      return MotionEvent.obtain(now, now, action, x, y, 0);
   }

   /** Leaving the in-call screen shows the bubble; dragging moves it and keeps the place; a tap reopens the screen; it goes with the call. */
   @Test
   public void bubbleFollowsTheCall() {
      ShadowSettings.setCanDrawOverlays(true);
      String callId = api.callPeer("+15550100", "Ann");
      api.remoteAnswer(callId);
      ActivityController<AudioHostActivity> screen = Robolectric.buildActivity(AudioHostActivity.class).setup();
      ChatDialogHost bubble = ChatDialogHost.getInstance();
      assertNull(bubble.view);

      screen.pause().stop();
      assertNotNull(bubble.view);
      assertEquals("Ann", bubble.view.getText().toString());

      bubble.view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
      bubble.view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 400, 600));
      assertEquals(400 - bubble.viewWidth / 2, bubble.layoutParams.x);
      bubble.view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 400, 600));
      assertEquals(bubble.layoutParams.x + "," + bubble.layoutParams.y,
            PreferenceUtil.readStringValue("PBX_FLOAT_WINDOW_LOCATION", ""));
      assertEquals(AudioHostActivity.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication())
            .getNextStartedActivity().getComponent().getClassName());

      SipCallManager.getInstance().hangupCall(callId);
      assertNull(bubble.view);
   }
}
