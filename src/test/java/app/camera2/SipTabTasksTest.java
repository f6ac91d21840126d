/*
 * Robolectric test of two Runnables run against ConfActivity3. SipTabRefresher moves the home
 * screen's IMView to the phone tab. TabRefreshTask then replays the phone page's pending dial. The
 * test starts on the meetings tab, runs each task directly, and idles the looper so the tasks'
 * posted work takes effect.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.view.IMView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.sip.emergency.SipIncomeController;

/** The home screen's posted tasks switch to the phone tab and replay its pending action. */
@RunWith(RobolectricTestRunner.class)
public class SipTabTasksTest {
   @Before
   @After
   public void fresh() {
      FreshStandIns.reset();
   }

   @Test
   public void tasksSwitchToPhoneTabAndReplayDial() {
      FreshStandIns.signIn("tia@example.org");
      ConfActivity3 home = Robolectric.buildActivity(ConfActivity3.class).setup().get();
      // Starting on the meetings tab makes the switch to TAB_SIP observable.
      home.imView.setSelectedTab(IMView.TAB_MEETINGS);
      ShadowLooper.idleMainLooper();

      new SipTabRefresher(home).run();
      ShadowLooper.idleMainLooper();
      assertEquals(IMView.TAB_SIP, home.imView.currentTab);
      // findFragmentByType(8) returns the phone page, and the cast succeeds only if it is a
      // SipIncomeController.
      SipIncomeController phone = (SipIncomeController) home.imView.findFragmentByType(8);
      assertNotNull(phone);

      phone.numberInput.setText("+15550142");
      new TabRefreshTask(home).run();
      // Idling 250 ms runs delayed work. The call started for the typed number becomes the current
      // call, with that peer number.
      ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
      assertEquals("+15550142", ISIPCallAPI.getInstance().getCallItemByCallID(ISIPCallAPI.getInstance().currentCallId).peerNumber);
   }
}
