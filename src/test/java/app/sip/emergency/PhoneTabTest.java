package app.sip.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.sip.server.ISIPCallAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.ConfActivity3;
import app.im.util.SipCallManager;

/** The home screen's Phone tab. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTabTest {
   private ISIPCallAPI api;
   private SipIncomeController page;
   private ConfActivity3 home;

   @Before
   public void openPhoneTab() {
      api = ISIPCallAPI.getInstance();
      api.reset();
      AccountServer.reset();
      AccountServer.getInstance().signUp("ann@example.org", "secret123");
      AccountServer.getInstance().signIn("ann@example.org", "secret123");
      home = Robolectric.buildActivity(ConfActivity3.class).setup().get();
      home.findViewById(com.brivivel.zoom.R.id.btnTabPhone).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(home.getString(com.brivivel.zoom.R.string.zm_tab_phone_shell), home.imView.titleView.getText().toString());
      page = (SipIncomeController) home.imView.getCurrentFragment();
   }

   @After
   public void reset() {
      api.reset();
      AccountServer.reset();
   }

   /** SF-16: a typed number is dialled and the in-call screen opens; the ended call is in the history. */
   @Test
   public void dialOpensInCallScreenAndLogsTheCall() {
      page.numberInput.setText("+15550123");
      page.actionView.performClick();
      Intent next = Shadows.shadowOf(home).getNextStartedActivity();
      assertEquals(AudioHostActivity.class.getName(), next.getComponent().getClassName());
      String callId = SipCallManager.getInstance().getCurrentCallId();
      SipCallManager.getInstance().hangupCall(callId);
      assertEquals(1, page.primaryList.calls.size());
      assertEquals("+15550123", page.primaryList.calls.get(0).peerNumber);
   }

   /** SF-16: the missed list keeps unanswered incoming calls; clear history empties both lists. */
   @Test
   public void missedCallsListedAndHistoryCleared() {
      String missed = api.raiseIncomingCall("+15550100", "Ann", false);
      api.declineCall(missed);
      String answered = api.raiseIncomingCall("+15550101", "Bo", false);
      api.acceptCall(answered);
      api.hangupCall(answered);
      assertEquals(2, page.primaryList.calls.size());
      assertEquals(1, page.secondaryList.calls.size());
      assertEquals("+15550100", page.secondaryList.calls.get(0).peerNumber);

      new ClearHistoryTask(page).onConfirm();
      assertTrue(page.primaryList.isEmpty());
      assertTrue(page.secondaryList.isEmpty());
   }
}
