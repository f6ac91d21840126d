/*
 * Robolectric tests drive the incoming-call screen through the shared phone engine singleton. Each
 * test raises a call on the engine, picks up the screen launch that raising the call recorded, and
 * then clicks buttons or sends headset key events to check the call's status and which screen
 * opens next. The engine is reset before and after every test so that calls from one test do not
 * reach the next. A safety-team emergency call and a busy device phone are covered too, and the
 * busy state is always put back to idle.
 */
package app.sip.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.view.SimpleAnimCloseView;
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

import android.app.Application;

import java.util.concurrent.TimeUnit;

import app.chat.input.SipDialogUtil;
import app.im.util.SipCallManager;

@RunWith(RobolectricTestRunner.class)
public class SipIncomeActivityTest {
   private ISIPCallAPI api;

   @Before
   public void reset() {
      api = ISIPCallAPI.getInstance();
      // The engine is a process-wide singleton, so calls left by an earlier test are cleared here.
      api.reset();
      // The result is discarded, so this call only makes sure the call manager singleton exists
      // before any call is raised.
      SipCallManager.getInstance();
   }

   @After
   public void clear() {
      api.reset();
   }

   /**
    * Reads the next activity start recorded by Robolectric's application shadow, checks that it
    * targets the incoming-call screen for the given call id, and builds that screen from the same
    * intent. Each read takes one recorded start off the queue, so any earlier start that is still
    * unread would be returned here instead.
    */
   private SipIncomeActivity openScreenOf(String callId) {
      Application app = RuntimeEnvironment.getApplication();
      Intent started = Shadows.shadowOf(app).getNextStartedActivity();
      assertEquals(SipIncomeActivity.class.getName(), started.getComponent().getClassName());
      assertEquals(callId, started.getStringExtra("callID"));
      return Robolectric.buildActivity(SipIncomeActivity.class, started).setup().get();
   }

   /** A call raised by the engine opens the incoming-call screen; Accept answers it and opens the in-call screen. */
   @Test
   public void incomingCallIsAccepted() {
      String callId = api.raiseIncomingCall("+15550100", "Ann", false);
      SipIncomeActivity activity = openScreenOf(callId);
      assertEquals("Ann", ((TextView) activity.findViewById(R.id.tvBuddyName)).getText().toString());

      activity.findViewById(R.id.btnAcceptCall).performClick();
      // No looper idle comes first, so the answer and the in-call screen's start both happen
      // within the click itself.
      assertEquals(CmmSIPCallItem.STATUS_IN_CALL, api.getCallItemByCallID(callId).status);
      assertEquals(AudioHostActivity.class.getName(),
            Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
      assertTrue(activity.isFinishing());
   }

   /** Ignore silences the ringing and shrinks to its icon; the call keeps ringing on the screen. */
   @Test
   public void ignoreShrinksTheButtonAndTheCallRingsOn() {
      String callId = api.raiseIncomingCall("+15550100", "Ann", false);
      SipIncomeActivity activity = openScreenOf(callId);
      SimpleAnimCloseView ignore = activity.findViewById(R.id.btnIgnoreCall);
      ignore.performClick();
      // Advancing the main looper 400 ms lets the shrink run to its end before the width is
      // compared.
      ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
      assertEquals(ignore.b, ignore.getLayoutParams().width);
      // Ignore changes only the button: the call stays incoming and the screen stays open.
      assertEquals(CmmSIPCallItem.STATUS_INCOMING, api.getCallItemByCallID(callId).status);
      assertFalse(activity.isFinishing());
   }

   /** Decline ends the ringing call and closes the screen. */
   @Test
   public void incomingCallIsDeclined() {
      String callId = api.raiseIncomingCall("+15550100", "Ann", false);
      SipIncomeActivity activity = openScreenOf(callId);
      activity.findViewById(R.id.btnEndCall).performClick();
      // A declined call is removed from the engine, so the lookup returns null rather than an
      // ended status.
      assertNull(api.getCallItemByCallID(callId));
      assertTrue(activity.isFinishing());
   }

   /**
    * A colleague's emergency call opens the emergency screen with the E911 address; Listen
    * hangs up the other call, takes this one and starts the timer.
    */
   @Test
   public void safetyTeamListensIn() {
      Application app = RuntimeEnvironment.getApplication();
      // Robolectric reports permissions as denied until they are granted, so audio recording is
      // granted before Listen is tapped.
      Shadows.shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
      // An ordinary call is answered first so that Listen has another call to hang up.
      String otherId = api.raiseIncomingCall("+15550111", "Bob", false);
      api.acceptCall(otherId);
      // The in-call screen start from that answer is read off here, so the next read finds the
      // emergency screen's start.
      Shadows.shadowOf(app).getNextStartedActivity();
      // The slash-separated address is shown below on two lines, "1 Main St" then "Springfield";
      // type 0 goes with the static-address title that is checked.
      api.emergencyAddress = "1 Main St / Springfield";
      api.emergencyAddressType = 0;

      String callId = api.raiseSafetyTeamCall("933", "Ann");
      SipIncomeActivity activity = openScreenOf(callId);
      assertEquals("1 Main St\nSpringfield", ((TextView) activity.findViewById(R.id.txtE911Addr)).getText().toString());
      assertEquals(activity.getString(R.string.zm_sip_emergency_addr_static_166817),
            ((TextView) activity.findViewById(R.id.txtE911AddrTitle)).getText().toString());
      // The timer stays hidden until the call is taken.
      assertEquals(View.GONE, activity.findViewById(R.id.txtTimer).getVisibility());

      activity.findViewById(R.id.btnListenerCall).performClick();
      // Listen's effects are checked only after the main looper runs.
      ShadowLooper.idleMainLooper();
      assertNull(api.getCallItemByCallID(otherId));
      assertEquals(CmmSIPCallItem.STATUS_IN_CALL, api.getCallItemByCallID(callId).status);
      assertEquals(View.VISIBLE, activity.findViewById(R.id.txtTimer).getVisibility());
   }

   /** An emergency call opened to be accepted shows the emergency screen too. */
   @Test
   public void emergencyCallOpenedToAcceptShowsTheEmergencyScreen() {
      api.raiseSafetyTeamCall("933", "Ann");
      // Setting the action to ACCEPT on the recorded intent opens the screen the way an accept
      // would; the only check is that the emergency address view is in its layout.
      Intent accept = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().setAction("ACCEPT");
      SipIncomeActivity activity = Robolectric.buildActivity(SipIncomeActivity.class, accept).setup().get();
      assertTrue(activity.findViewById(R.id.txtE911Addr) != null);
   }

   /** On the incoming-call screen a held headset key declines the call; a short press accepts the next one. */
   @Test
   public void headsetKeyDeclinesWhenHeldAndAcceptsWhenPressed() {
      String first = api.raiseIncomingCall("+15550100", "Ann", false);
      SipIncomeActivity activity = openScreenOf(first);
      // The last argument is the repeat count; 5 marks the key as held, while the short press
      // below uses the two-argument constructor, whose repeat count is 0.
      KeyEvent held = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 5);
      activity.onKeyDown(KeyEvent.KEYCODE_HEADSETHOOK, held);
      activity.onKeyUp(KeyEvent.KEYCODE_HEADSETHOOK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
      // The held press declines the call, so it is gone from the engine.
      assertNull(api.getCallItemByCallID(first));

      // The second call launches a new screen, and its start is read from the queue.
      String second = api.raiseIncomingCall("+15550101", "Bo", false);
      activity = openScreenOf(second);
      activity.onKeyDown(KeyEvent.KEYCODE_HEADSETHOOK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
      activity.onKeyUp(KeyEvent.KEYCODE_HEADSETHOOK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
      ShadowLooper.idleMainLooper();
      assertEquals(CmmSIPCallItem.STATUS_IN_CALL, api.getCallItemByCallID(second).status);
   }

   /** While the device's own phone is in a call, Accept leaves the call ringing and shows the error dialog. */
   @Test
   public void acceptDuringAPhoneCallShowsTheErrorDialog() {
      Application app = RuntimeEnvironment.getApplication();
      TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
      // The telephony shadow reports the device's own phone as off-hook, so the SIP call cannot be
      // accepted.
      Shadows.shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
      try {
         String callId = api.raiseIncomingCall("+15550100", "Ann", false);
         SipIncomeActivity activity = openScreenOf(callId);
         activity.findViewById(R.id.btnAcceptCall).performClick();
         ShadowLooper.idleMainLooper();
         // The error appears as a dialog fragment tagged with its class name, and its message
         // argument is compared rather than any rendered text.
         SipDialogUtil.ErrorDialog dialog = (SipDialogUtil.ErrorDialog) activity.getSupportFragmentManager()
               .findFragmentByTag(SipDialogUtil.ErrorDialog.class.getName());
         assertEquals(activity.getString(R.string.zm_sip_can_not_accept_on_phone_call_111899),
               dialog.requireArguments().getString(SipDialogUtil.ErrorDialog.ARG_MESSAGE));
         assertEquals(CmmSIPCallItem.STATUS_INCOMING, api.getCallItemByCallID(callId).status);
      } finally {
         // Restored in finally so that a failed assertion does not leave the phone reported as
         // busy.
         Shadows.shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
      }
   }
}
