package app.im.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.sip.server.SipServerCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.camera2.AppContext2;

/** The call rules the phone jobs rest on: dial, answer while in a call, end, call log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SipCallManagerTest {
   private ISIPCallAPI engine;
   private SipCallManager manager;

   @Before
   public void setUp() {
      AppContext2.initialize(RuntimeEnvironment.getApplication(), false, 0);
      engine = PTApp.getInstance().getSipCallAPI();
      engine.reset();
      manager = SipCallManager.getInstance();
      manager.setCurrentCallId(null);
   }

   @Test
   public void answeringAnIncomingCallHoldsTheDialledOneAndEndingLogsIt() {
      assertTrue(manager.callPeer("4155550100"));
      String dialled = manager.getCurrentCallId();
      engine.remoteAnswer(dialled);

      String incoming = engine.raiseIncomingCall("4155550111", "Ann", false);
      // a ringing call is not an active one, and does not become current
      assertEquals(dialled, manager.getCurrentCallId());
      assertTrue(manager.acceptCall(incoming));
      assertEquals(incoming, manager.getCurrentCallId());
      assertTrue(manager.isCallHeld(dialled));
      assertEquals("Ann", manager.getCallDisplayName(manager.getCurrentCallItem()));

      assertTrue(manager.hangupCall(incoming));
      manager.refreshCallState();
      assertEquals(dialled, manager.getCurrentCallId());
      List<SipServerCall> log = engine.getCallLog();
      assertEquals(1, log.size());
      assertFalse(log.get(0).missed);
      assertEquals("4155550111", log.get(0).peerNumber);
   }

   @Test
   public void declinedCallIsMissedAndEmptyNumberIsNotDialled() {
      String incoming = engine.raiseIncomingCall("4155550111", null, false);
      assertFalse(manager.hasActiveCalls());
      assertEquals("(415) 555-0111", manager.getCallDisplayName(manager.getCallItem(incoming)));
      assertTrue(manager.declineCall(incoming));
      assertNull(manager.getCallItem(incoming));
      assertTrue(engine.getCallLog().get(0).missed);

      assertFalse(manager.callPeer(" "));
      engine.registered = false;
      assertFalse(manager.callPeer("4155550100"));
      assertFalse(SipCallManager.isSipCallEnabled());
   }

   @Test
   public void hangupAllEndsRingingAndConnectedCalls() {
      manager.callPeer("100");
      engine.raiseIncomingCall("200", null, false);
      manager.hangupAllCalls();
      assertTrue(manager.getCallIds().isEmpty());
      assertEquals(2, engine.getCallLog().size());
      assertNull(manager.getCurrentCallItem());
   }
}
