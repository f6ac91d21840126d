/*
 * Robolectric test of an SMS push reaching the home screen. A message is received into
 * SipMessageManager, which creates a session with one unread message. ConfActivity3.openPbxPush
 * then starts the home screen with the push, and the replayed ConfActivity3 hands it on through
 * PushMessageTask. The test checks that the push reached the message API, that a SimpleActivity
 * conversation was opened and that the unread count dropped to zero.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.im.util.SipMessageManager;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** An SMS push on the home screen goes to the engine, opens its conversation and marks it read. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTaskTest {
   @Before
   @After
   public void fresh() {
      FreshStandIns.reset();
   }

   @Test
   public void smsPushOpensTheSessionAndMarksItRead() {
      FreshStandIns.signIn("ann@example.org");
      // Clearing the message data makes the received message's session the one at index 0.
      SipMessageManager.getMessageDataApi().reset();
      SipMessageManager.getMessageApi().receiveMessage("4155550177", "call me");
      String sessionId = SipMessageManager.getSessionAt(0).a();
      IPBXMessageSession session = SipMessageManager.getSessionById(sessionId);
      assertEquals(1, session.getTotalUnReadCountImpl(session.a));
      ISIPCallAPI.getInstance().setPBXFeatureOptions(1024L);

      // the push opens the home screen, which hands it on (PushMessageTask)
      ConfActivity3.openPbxPush(RuntimeEnvironment.getApplication(), "sms:" + sessionId, sessionId);
      // openPbxPush starts the home screen from the application context. Robolectric only records
      // that start, so its intent is replayed.
      Intent push = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      ConfActivity3 home = Robolectric.buildActivity(ConfActivity3.class, push).setup().get();
      ShadowLooper.idleMainLooper();

      java.util.List<String> pushes = SipMessageManager.getMessageApi().pushMessages;
      // The message API keeps the pushes it received, and the newest entry must be this session's
      // "sms:" key.
      assertEquals("sms:" + sessionId, pushes.get(pushes.size() - 1));
      Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
      assertEquals(SimpleActivity.class.getName(), opened.getComponent().getClassName());
      // The unread count is read again from the same session object and must now be 0.
      assertEquals(0, session.getTotalUnReadCountImpl(session.a));
   }
}
