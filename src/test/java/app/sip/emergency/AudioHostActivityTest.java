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

import androidx.fragment.app.Fragment;

import app.im.util.SipCallManager;
import app.ui.quicksearch.MenuEntry;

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

      activity.findViewById(R.id.btnMoreActions).performClick();
      activity.moreMenu.listener.onContextMenuClick(null, 0);
      assertTrue(api.isMicMuted());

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

   /** SF-12: on an encrypted call the indicator's pop-up offers "verify", which opens the security-code sheet. */
   @Test
   public void indicatorShowsSecurityCode() {
      String callId = api.raiseIncomingCall("+15550100", "Ann", false);
      SipCallManager.getInstance().acceptCall(callId);
      api.establishE2ee(callId);
      AudioHostActivity activity = Robolectric.buildActivity(AudioHostActivity.class).setup().get();
      activity.callIndicator.performClick();
      MenuEntry verify = activity.callIndicator.h.getItem(0);
      assertEquals(1, verify.getAction());
      activity.callIndicator.g.itemListener.onItemSelected(verify);
      Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("PbxE2EEVerifySecurityCodeDialog");
      assertEquals(api.getCallItemByCallID(callId).getE2eeInfo().getSecurityCode(),
            sheet.requireArguments().getString("ARGS_SECURITY_CODE"));
   }

   /** SF-10: transfer options: "talk first" holds the call and dials the target; "transfer now" hands the call over. */
   @Test
   public void transferOptionsRunTheTransfer() {
      String callId = api.raiseIncomingCall("+15550100", "Ann", false);
      SipCallManager.getInstance().acceptCall(callId);
      AudioHostActivity activity = Robolectric.buildActivity(AudioHostActivity.class).setup().get();
      activity.findViewById(R.id.btnTransferCall).performClick();
      PhonePbxCallFragment transfer = (PhonePbxCallFragment) activity.getSupportFragmentManager().findFragmentById(R.id.transferContainer);
      transfer.numberInput.setText("+15550199");
      transfer.showTransferOptions();

      transfer.optionsDialog.listener.onContextMenuClick(null, 1);
      assertEquals(CmmSIPCallItem.STATUS_HOLD, api.getCallItemByCallID(callId).status);
      String consult = SipCallManager.getInstance().getCurrentCallId();
      assertEquals("+15550199", api.getCallItemByCallID(consult).getPeerNumber());

      api.hangupCall(consult);
      api.resumeCall(callId);
      transfer.optionsDialog.listener.onContextMenuClick(null, 0);
      assertEquals("+15550199", api.transferredCalls.get(callId));
      assertTrue(api.getCallItemByCallID(callId) == null || api.getCallItemByCallID(callId).isEnded());
   }

   /** SF-05: a room nearby offers to take the call; Hand off moves the call to the room and the screen closes. */
   @Test
   public void roomHandoffMovesTheCall() {
      String callId = api.raiseIncomingCall("+15550100", "Ann", false);
      SipCallManager.getInstance().acceptCall(callId);
      AudioHostActivity activity = Robolectric.buildActivity(AudioHostActivity.class).setup().get();
      api.detectRoom(callId, "Room 4", "rooms.example.org", "+15550400", 7);
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      HandoffRoomDialog dialog = HandoffRoomDialog.findByTag(activity.getSupportFragmentManager());
      assertEquals("Room 4", dialog.roomNameView.getText().toString());
      dialog.detectButton.performClick();
      assertEquals("+15550400@rooms.example.org", api.handedOffCalls.get(callId));
      assertEquals(callId, SipCallManager.getInstance().ignoreHandoffCallId);
      assertTrue(activity.isFinishing());
   }
}
