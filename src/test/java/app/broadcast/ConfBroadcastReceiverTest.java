package app.broadcast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belrozo.videobox.broadcast.model.common.BooleanBroadcast;
import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ipc.data.IpcData;
import app.meeting.MeetingFixture;

/**
 * The main side's messages to the meeting side (IpcData type + payload) are dispatched in
 * the process: type 2 leaves the meeting, or ends it for everyone when the host asks; without its
 * payload nothing happens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfBroadcastReceiverTest {

   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   private static Application startAsHost() {
      MeetingFixture.startMeeting();
      return RuntimeEnvironment.getApplication();
   }

   @Test
   public void hostEndsForAllOrJustLeaves() {
      Application app = startAsHost();
      ConfBroadcastReceiver.sendToConf(app, new IpcData<>(2, null));
      assertTrue(ConfMgr.getInstance().isConfConnected());
      ConfBroadcastReceiver.sendToConf(app, new IpcData<>(2, new BooleanBroadcast(true)));
      assertTrue(ConfMgr.getInstance().calls.contains("endConference"));
      assertFalse(ConfMgr.getInstance().isConfConnected());

      startAsHost();
      ConfMgr.getInstance().calls.clear();
      ConfBroadcastReceiver.sendToConf(app, new IpcData<>(2, new BooleanBroadcast(false)));
      assertFalse(ConfMgr.getInstance().calls.contains("endConference"));
      assertFalse(ConfMgr.getInstance().isConfConnected());
   }
}
