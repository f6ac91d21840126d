/*
 * Robolectric tests walk the monitor manager through its role flow over the shared engine and call
 * manager. The flow starts listening on an agent's call, refuses the same role again, raises the
 * role to barge, and then clears the current monitor id. The engine is reset around the test, and
 * the manager's current id is cleared first because both are singletons.
 */
package app.sip.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.ISIPCallAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.im.util.SipCallManager;

@RunWith(RobolectricTestRunner.class)
public class SipMonitorManagerTest {
   private ISIPCallAPI api;
   private SipMonitorManager monitor;

   @Before
   public void reset() {
      api = ISIPCallAPI.getInstance();
      api.reset();
      monitor = SipMonitorManager.getInstance();
      // The manager singleton keeps its current id between tests, so it is nulled here.
      monitor.currentMonitorId = null;
   }

   @After
   public void clear() {
      api.reset();
   }

   /** Listening in on an agent's call puts the call in monitor; the same role again is refused; barge raises the role. */
   @Test
   public void listenThenBarge() {
      assertTrue(monitor.startMonitor("agent-7", 1, "MONITOR_ACTION_FROM_ORIGINAL"));
      assertEquals("agent-7", monitor.currentMonitorId);
      assertTrue(SipMonitorManager.isCurrentCallInMonitor());
      CmmSIPCallItem call = SipCallManager.getInstance().getCallItemByMonitorId("agent-7");
      assertEquals(1, call.l().getMonitorType());

      // Asking again for role 1 on the same agent returns false.
      assertFalse(monitor.startMonitor("agent-7", 1, "MONITOR_ACTION_FROM_ORIGINAL"));
      assertTrue(SipMonitorManager.isMonitorTypeEnabledById("agent-7", 3));
      assertTrue(monitor.switchMonitorType(3));
      assertEquals(3, SipCallManager.getInstance().getCallItemByMonitorId("agent-7").l().getMonitorType());
      // With the call at role 3, role 2 is reported as not enabled, while role 3 was reported
      // enabled during role 1.
      assertFalse(SipMonitorManager.isMonitorTypeEnabledById("agent-7", 2));

      monitor.clearMonitorIdIfMatches("agent-7");
      // The id matched "agent-7", so the current id is cleared.
      assertNull(monitor.currentMonitorId);
   }
}
