package app.sip.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.im.util.SipCallManager;

@RunWith(RobolectricTestRunner.class)
public class SipEmergencyFragmentTest {
   private ISIPCallAPI api;

   @Before
   public void reset() {
      api = ISIPCallAPI.getInstance();
      api.reset();
      SipCallManager.getInstance();
   }

   @After
   public void clear() {
      api.reset();
   }

   /**
    * SF-03: a colleague's emergency call opens the emergency screen with the E911 address; Listen
    * hangs up the other call, takes this one and starts the timer.
    */
   @Test
   public void safetyTeamListensIn() {
      Application app = RuntimeEnvironment.getApplication();
      Shadows.shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
      String otherId = api.raiseIncomingCall("+15550111", "Bob", false);
      api.acceptCall(otherId);
      Shadows.shadowOf(app).getNextStartedActivity();
      api.emergencyAddress = "1 Main St / Springfield";
      api.emergencyAddressType = 0;

      String callId = api.raiseSafetyTeamCall("933", "Ann");
      Intent started = Shadows.shadowOf(app).getNextStartedActivity();
      assertEquals(callId, started.getStringExtra("callID"));
      SipIncomeActivity activity = Robolectric.buildActivity(SipIncomeActivity.class, started).setup().get();
      assertEquals("1 Main St\nSpringfield", ((TextView) activity.findViewById(R.id.txtE911Addr)).getText().toString());
      assertEquals(activity.getString(R.string.zm_sip_emergency_addr_static_166817),
            ((TextView) activity.findViewById(R.id.txtE911AddrTitle)).getText().toString());
      assertEquals(View.GONE, activity.findViewById(R.id.txtTimer).getVisibility());

      activity.findViewById(R.id.btnListenerCall).performClick();
      ShadowLooper.idleMainLooper();
      assertNull(api.getCallItemByCallID(otherId));
      assertEquals(CmmSIPCallItem.STATUS_IN_CALL, api.getCallItemByCallID(callId).status);
      assertEquals(View.VISIBLE, activity.findViewById(R.id.txtTimer).getVisibility());
   }
}
