package app.sip.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioManager;

import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.ISIPCallAPI;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.ConfActivity3;
import app.im.util.AudioState;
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
      us.zoom.androidlib.util.HeadsetUtil.getInstance().setHeadsetState(false, false);
   }

   /** A typed number is dialled and the in-call screen opens; the ended call is in the history. */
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

   /** The missed list keeps unanswered incoming calls; clear history empties both lists. */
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

   /** Types number, presses Call and opens the in-call screen that the press started. */
   private AudioHostActivity dial(String number) {
      page.numberInput.setText(number);
      page.actionView.performClick();
      Intent next = Shadows.shadowOf(home).getNextStartedActivity();
      return Robolectric.buildActivity(AudioHostActivity.class, next).setup().get();
   }

   /** A dialled emergency number (Australia's 000) is dialled as an emergency call (E911 address), 9111 is not. */
   @Test
   public void emergencyNumberIsRecognised() {
      api.emergencyAddress = "1 Main St";
      AudioHostActivity screen = dial("9111");
      assertFalse(api.getCallItemByCallID(SipCallManager.getInstance().getCurrentCallId()).isEmergencyCall());
      PhonePages.tap(screen, AudioHostActivity.ACTION_END);
      screen = dial("+61000");
      CmmSIPCallItem call = api.getCallItemByCallID(SipCallManager.getInstance().getCurrentCallId());
      assertTrue(call.isEmergencyCall());
      assertEquals("1 Main St", call.emergencyInfo.getEmAddr());
      assertEquals("Emergency call to +61000", screen.txtPeerName.getText().toString());
      // A number of the app's own table that the phone-number library does not count (Sweden's police line).
      PhonePages.tap(screen, AudioHostActivity.ACTION_END);
      dial("+4611414");
      assertTrue(api.getCallItemByCallID(SipCallManager.getInstance().getCurrentCallId()).isEmergencyCall());
   }

   /**
    * In a call, More offers Merge only with another call on hold (not the current one held); the held call picked
    * joins the current one, and a merged call picked later comes with the calls merged into it.
    * A member hung up leaves it, and End ends it with its members.
    */
   @Test
   public void heldCallIsMergedFromTheMoreMenu() {
      AudioHostActivity screen = dial("+15550123");
      String first = SipCallManager.getInstance().getCurrentCallId();
      api.remoteAnswer(first);
      PhonePages.tap(screen, AudioHostActivity.ACTION_MORE);
      assertEquals(6, screen.moreMenu.adapter.getItemCount());
      screen = dial("+15550111");
      String second = SipCallManager.getInstance().getCurrentCallId();
      api.remoteAnswer(second);
      PhonePages.tap(screen, AudioHostActivity.ACTION_HOLD);
      PhonePages.tap(screen, AudioHostActivity.ACTION_MORE);
      screen.moreMenu.listener.onContextMenuClick(null, 6);
      assertEquals("Calls on hold (1)", screen.callsDialog.title.toString());
      screen.callsDialog.listView.performItemClick(null, 0, 0);
      assertTrue(api.getCallItemByCallID(second).memberCallIds.contains(first));
      assertEquals(CmmSIPCallItem.STATUS_IN_CALL, api.getCallItemByCallID(first).status);

      String third = api.raiseIncomingCall("+15550155", "Lou", false);
      SipCallManager.getInstance().acceptCall(third);
      PhonePages.tap(screen, AudioHostActivity.ACTION_MORE);
      screen.moreMenu.listener.onContextMenuClick(null, 6);
      assertEquals("Calls on hold (1)", screen.callsDialog.title.toString());
      screen.callsDialog.listView.performItemClick(null, 0, 0);
      assertEquals(Arrays.asList(second, first), api.getCallItemByCallID(third).memberCallIds);
      assertEquals(CmmSIPCallItem.STATUS_IN_CALL, api.getCallItemByCallID(first).status);

      // hung up from the Calls list, a member leaves the merged call; End ends the merged call with the rest
      PhonePages.tap(screen, AudioHostActivity.ACTION_CALLS);
      app.chat.ui.SipHoldItemView row = (app.chat.ui.SipHoldItemView) screen.callsDialog.adapter.getView(0, null, screen.callsDialog.listView);
      assertEquals("+15550123", row.subLabelView.getText().toString());
      row.actionView.performClick();
      assertEquals(Arrays.asList(second), api.getCallItemByCallID(third).memberCallIds);
      PhonePages.tap(screen, AudioHostActivity.ACTION_END);
      assertEquals(0, api.getCallCount());
      assertTrue(screen.isFinishing());
   }

   /** A wired headset plugged in during a call takes its audio; unplugged, the handset has it again. */
   @Test
   public void headsetMovesTheCallsAudio() {
      dial("+15550123");
      AudioManager audio = (AudioManager) home.getApplicationContext().getSystemService(android.content.Context.AUDIO_SERVICE);
      for (boolean plugged : new boolean[] {true, false}) {
         audio.setWiredHeadsetOn(plugged);
         home.getApplicationContext().sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", plugged ? 1 : 0));
         ShadowLooper.idleMainLooper();
         assertEquals(plugged ? AudioState.AUDIO_HEADPHONES : AudioState.AUDIO_HANDSET, AudioState.getInstance().currentAudioType);
      }
   }
}
