/*
 * Checks the Accept and Decline actions on an incoming-call notification. A host's call posts a
 * notification with two actions and a full-screen intent. The test then hands CallAcceptReceiver
 * an action intent directly and reads the meeting state, the started activity and the
 * notification. The teardown leaves any meeting and declines any call on the shared singletons.
 */
package app.callnotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.camera2.ConfServiceHolder;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.IncomingCallManager;
import com.belrozo.videobox.util.NotificationMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CallAcceptReceiverTest {
   /**
    * Both managers are singletons, so a joined meeting or a pending call would otherwise carry
    * into the next test.
    */
   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
      IncomingCallManager.getInstance().declineCall();
   }

   /** The Accept action's broadcast, as the call notification carries it. */
   private static Intent action(String name, long meetingNumber) {
      // The action name picks accept or cancel; the receiver reads the call from the extra.
      Intent intent = new Intent(name);
      // The meeting number is the second field: 123456789 gives "1;123456789;Ann;0;0;0;0;0;0;0".
      intent.putExtra("call_body", "1;" + meetingNumber + ";Ann;0;0;0;0;0;0;0");
      return intent;
   }

   /** A host's call into a meeting (the app as it starts) shows a notification that rings full screen; Accept joins the meeting and removes it. */
   @Test
   public void acceptJoinsTheMeeting() {
      Application app = RuntimeEnvironment.getApplication();
      // Without this permission the notification may not be posted at all, and the lookup below
      // would find nothing.
      Shadows.shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
      assertTrue(com.belrozo.videobox.ptapp.MeetingServer.getInstance().hostCallsMeInto(123456789L));
      NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
      Notification shown = Shadows.shadowOf(nm).getNotification(NotificationMgr.ID_CALL);
      assertNotNull(shown);
      // Exactly two actions are expected on the call notification.
      assertEquals(2, shown.actions.length);
      // The full-screen intent opens ConfServiceHolder, which lets the call ring over other
      // screens.
      assertEquals(ConfServiceHolder.class.getName(),
            Shadows.shadowOf(shown.fullScreenIntent).getSavedIntent().getComponent().getClassName());

      // onReceive is called directly and runs synchronously, so the asserts need no looper idle.
      new CallAcceptReceiver().onReceive(app, action("nos_call_accept", 123456789L));
      assertTrue(ConfMgr.getInstance().isConfConnected());
      assertEquals(123456789L, ConfMgr.getInstance().getConfContext().getConfNumber());
      // Joining also starts the meeting screen from the application context.
      assertEquals(meeting.api.ConfMainActivity.class.getName(),
            Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
      // Accepting removes the call notification.
      assertEquals(null, Shadows.shadowOf(nm).getNotification(NotificationMgr.ID_CALL));
   }

   /** Decline only takes the notification away; no meeting is joined. */
   @Test
   public void cancelRemovesNotification() {
      Application app = RuntimeEnvironment.getApplication();
      Shadows.shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
      com.belrozo.videobox.ptapp.MeetingServer.getInstance().hostCallsMeInto(123456789L);
      new CallAcceptReceiver().onReceive(app, action("nos_call_cancel", 123456789L));
      NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
      assertEquals(null, Shadows.shadowOf(nm).getNotification(NotificationMgr.ID_CALL));
      // A decline must not join the meeting.
      assertFalse(ConfMgr.getInstance().isConfConnected());
   }
}
