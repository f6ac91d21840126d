package app.sip.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.im.util.SipCallManager;

@RunWith(RobolectricTestRunner.class)
public class AudioHostActivityTest {
   private ISIPCallAPI api;

   @Before
   public void call() {
      api = ISIPCallAPI.getInstance();
      api.reset();
   }

   @After
   public void clear() {
      api.reset();
   }

   /** SF-09: the in-call panel holds, switches between calls and ends them; the screen closes with the last call. */
   @Test
   public void panelActionsRunOnTheCalls() {
      String first = api.raiseIncomingCall("+15550100", "Ann", false);
      SipCallManager.getInstance().acceptCall(first);
      AudioHostActivity activity = Robolectric.buildActivity(AudioHostActivity.class).setup().get();
      assertEquals("+15550100", activity.txtPeerNumber.getText().toString());

      activity.findViewById(R.id.btnHold).performClick();
      assertEquals(CmmSIPCallItem.STATUS_HOLD, api.getCallItemByCallID(first).status);

      activity.startCall("+15550111");
      String second = SipCallManager.getInstance().getCurrentCallId();
      api.remoteAnswer(second);
      activity.switchToCall(first);
      assertEquals(CmmSIPCallItem.STATUS_IN_CALL, api.getCallItemByCallID(first).status);
      assertEquals(CmmSIPCallItem.STATUS_HOLD, api.getCallItemByCallID(second).status);

      activity.findViewById(R.id.btnEndCall).performClick();
      activity.switchToCall(second);
      activity.findViewById(R.id.btnEndCall).performClick();
      assertTrue(activity.isFinishing());
   }
}
