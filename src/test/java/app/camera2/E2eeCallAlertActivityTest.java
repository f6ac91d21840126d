/*
 * Tests the dialog E2eeCallAlertActivity shows before a phone call turns into a meeting, against
 * the shared ISIPCallAPI. Each test resets the API and places a call, and the call id goes into
 * the intent with meeting-number and password extras. Buttons are pressed on the latest dialog,
 * and the API's meetingCallId and meetingNumber show the outcome.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belrozo.videobox.sip.server.ISIPCallAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class E2eeCallAlertActivityTest {
   private ISIPCallAPI api;
   private String callId;

   @Before
   public void call() {
      api = ISIPCallAPI.getInstance();
      api.reset();
      callId = api.callPeer("+15550100", "Ann");
   }

   @After
   public void clear() {
      // Stops any meeting a test started, then resets, so no call state reaches the next test.
      api.stopCurrentMeetImpl(api.a);
      api.reset();
   }

   private E2eeCallAlertActivity open() {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), E2eeCallAlertActivity.class)
            .putExtra("ARG_CALL_ID", callId).putExtra("ARG_MEETING_NUM", 912345678L).putExtra("ARG_PWD", "pw");
      return Robolectric.buildActivity(E2eeCallAlertActivity.class, intent).setup().get();
   }

   private static void press(int button) {
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
      // Idling after the click runs work the button posted before the assertions read the API.
      Shadows.shadowOf(Looper.getMainLooper()).idle();
   }

   /** Continue turns the phone call into the meeting and closes the alert screen. */
   @Test
   public void continueStartsCallMeeting() {
      E2eeCallAlertActivity activity = open();
      // The dialog message is compared word for word.
      assertEquals("This call is end-to-end encrypted. The meeting it moves into may not be end-to-end encrypted.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
      press(DialogInterface.BUTTON_POSITIVE);
      assertEquals(callId, api.meetingCallId);
      assertEquals(912345678L, api.meetingNumber);
      assertTrue(activity.isFinishing());
   }

   /** Cancel stops the meeting being started from the call. */
   @Test
   public void cancelStopsCallMeeting() {
      // A meeting is started for the call first, so Cancel has one to stop, and meetingCallId must
      // be null afterwards.
      api.startCallMeeting(callId, 1L, "");
      E2eeCallAlertActivity activity = open();
      press(DialogInterface.BUTTON_NEGATIVE);
      assertNull(api.meetingCallId);
      assertTrue(activity.isFinishing());
   }
}
