/*
 * Tests how ConfInstManager looks up conference instances by type number, and how
 * ActiveUserManager decides who the active user is. Type 1 resolves to the ConfMgr instance and
 * type 2 to a MasterConfInst. Once the app context is started, type 1's status object is ConfMgr's
 * own. The @After step leaves the conference and sets the active user back to type 1 and node 0,
 * because both managers are reached through getInstance and keep their state between tests.
 */
package app.conf.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.camera2.AppContext2;
import conf.inst.MasterConfInst;

/** The registry of conference instances and the active user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfInstManagerTest {

   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
      ActiveUserManager.getInstance().setActiveUser(1, 0);
   }

   @Test
   public void instancesByTypeAndTheirManagers() {
      ConfInstManager manager = ConfInstManager.getInstance();
      assertSame(ConfMgr.getInstance(), manager.getConfInst(1));
      assertTrue(manager.getConfInst(2) instanceof MasterConfInst);
      AppContext2.initialize((Application) RuntimeEnvironment.getApplication(), false, 0).start();
      assertSame(ConfMgr.getInstance().getConfStatusObj(), manager.getConfStatus(1));
      // an active instance type that is not registered has no share session
      ActiveUserManager.getInstance().setActiveUser(7, 0);
      // For an active type that is not registered, getActiveShareObj returns null instead of
      // throwing.
      assertNull(manager.getActiveShareObj());
   }

   @Test
   public void activeUserZeroMeansMyself() {
      AppContext2.initialize((Application) RuntimeEnvironment.getApplication(), false, 0).start();
      // joinMeeting makes the caller a user of the meeting, and addUser adds a second user with
      // its own node id.
      CmmUser me = ConfMgr.getInstance().joinMeeting(123456789L, null, "Me", true);
      CmmUser other = ConfMgr.getInstance().addUser("Ann");
      ActiveUserManager active = ActiveUserManager.getInstance();
      // Node 0 is stored as the active user, and it is matched against the joined user's own node
      // id.
      active.setActiveUser(1, 0);
      assertTrue(active.isActiveUser(1, me.getNodeId()));
      assertFalse(active.isActiveUser(1, other.getNodeId()));
      // The instance type is compared too, so type 2 does not match even with node 0.
      assertFalse(active.isActiveUser(2, 0));
      active.setActiveUser(1, other.getNodeId());
      assertTrue(active.isActiveUser(1, other.getNodeId()));
      // Once a real node id is active, 0 no longer matches.
      assertFalse(active.isActiveUser(1, 0));
   }
}
