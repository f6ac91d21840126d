/*
 * Robolectric tests cover the pop-up shown for a call announced by a push. Each test builds the
 * push payload with Gson, registers it with the session refresher, and opens the pop-up activity
 * with that payload as an extra. The payload's call type decides which fragment the pop-up hosts.
 * Accept answers the call on the engine and Decline closes the pop-up, and both remove the call
 * from the refresher.
 */
package app.sip.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.brivivel.zoom.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.im.util.CallInfo2;
import app.im.util.SessionRefresher;

@RunWith(RobolectricTestRunner.class)
public class SipIncomePopActivityTest {
   private ISIPCallAPI api;

   @Before
   public void reset() {
      api = ISIPCallAPI.getInstance();
      api.reset();
      // Audio recording is granted up front, because Robolectric denies permissions until they are
      // granted.
      Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
   }

   @After
   public void clear() {
      api.reset();
      // popUp adds calls to the refresher singleton, so it is stopped after each test.
      SessionRefresher.getInstance().stop();
   }

   /** A call announced by a push (its JSON payload), kept by the session refresher until answered. */
   private static SipIncomePopActivity popUp(String sid, int callType) {
      // The JSON is built by concatenation, so sid must hold no quotes; for sid "push-1" and type
      // 0 it reads {"sid":"push-1",...,"callType":0}.
      CallInfo2 item = new Gson().fromJson("{\"sid\":\"" + sid + "\",\"from\":\"+15550100\",\"fromName\":\"Ann\",\"callType\":" + callType + "}", CallInfo2.class);
      SessionRefresher.getInstance().addCall(item);
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), SipIncomePopActivity.class);
      intent.putExtra("ARG_NOS_SIP_CALL_ITEM", item);
      return Robolectric.buildActivity(SipIncomePopActivity.class, intent).setup().get();
   }

   /** The pushed call's pop-up shows the caller; Accept answers it on the phone engine. */
   @Test
   public void pushedCallIsAccepted() {
      SipIncomePopActivity activity = popUp("push-1", 0);
      SipIncomePopFragment pop = (SipIncomePopFragment) activity.getSupportFragmentManager().findFragmentByTag("SipIncomePopFragment");
      // The status line shows the caller's number from the payload, not the name "Ann".
      assertEquals("+15550100", ((TextView) pop.getView().findViewById(R.id.tvStatus)).getText().toString());

      pop.getView().findViewById(R.id.panelAcceptCall).performClick();
      ShadowLooper.idleMainLooper();
      // The engine holds the call under the push's sid, and it shows as answered only after the
      // looper has run.
      assertEquals(CmmSIPCallItem.STATUS_IN_CALL, api.getCallItemByCallID("push-1").status);
      assertFalse(SessionRefresher.getInstance().calls.containsKey("push-1"));
   }

   /** A PBX call gets the PBX pop-up; Decline drops the pushed call and closes it. */
   @Test
   public void pushedPbxCallIsDeclined() {
      SipIncomePopActivity activity = popUp("push-2", 1);
      // Call type 1 yields the fragment tagged SipIncomeEmergencyPopFragment instead of
      // SipIncomePopFragment.
      IncomeEmergencyPopFragment pop = (IncomeEmergencyPopFragment) activity.getSupportFragmentManager().findFragmentByTag("SipIncomeEmergencyPopFragment");
      pop.getView().findViewById(R.id.panelEndCall).performClick();
      assertFalse(SessionRefresher.getInstance().calls.containsKey("push-2"));
      assertTrue(activity.isFinishing());
   }
}
