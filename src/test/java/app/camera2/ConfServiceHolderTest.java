/*
 * Tests ConfServiceHolder's ring screen against IncomingCallManager. An incoming call fills in the
 * caller name. Advancing the main looper by RING_TIMEOUT_MS counts one missed call, finishes the
 * screen and starts SipIncomePopActivity.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.im.util.CallInfo2;
import app.sip.emergency.SipIncomePopActivity;

import com.belrozo.videobox.ptapp.IncomingCallManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** An unanswered call into a meeting is missed, then a phone call kept meanwhile pops up. */
@RunWith(RobolectricTestRunner.class)
public class ConfServiceHolderTest {
   @Test
   public void unansweredRingIsMissedAndTheKeptPhoneCallPopsUp() {
      IncomingCallManager calls = IncomingCallManager.getInstance();
      // The count is read first because the manager is a singleton that can carry counts over from
      // other tests, so the check is relative.
      int missed = calls.getMissedCalls();
      calls.onIncomingCall(123456789L, "Ann Lee");
      ConfServiceHolder ring = Robolectric.buildActivity(ConfServiceHolder.class).setup().get();
      assertEquals("Ann Lee", ring.callerNameView.getText().toString());
      // The popup info is set before the looper is advanced, so it is in place when the timeout
      // runs.
      ring.setPopupInfo(new CallInfo2());

      ShadowLooper.idleMainLooper(ConfServiceHolder.RING_TIMEOUT_MS, TimeUnit.MILLISECONDS);

      assertEquals(missed + 1, calls.getMissedCalls());
      assertTrue(ring.isFinishing());
      Intent popup = Shadows.shadowOf(ring).getNextStartedActivity();
      assertEquals(SipIncomePopActivity.class.getName(), popup.getComponent().getClassName());
   }
}
