/*
 * Tests the binder that app.ConfService publishes through AppContext2's handlers while a meeting
 * started by MeetingFixture runs. A ConfServiceProxy wraps the stub's binder so that calls pass
 * through binder transactions. Its answers follow the ConfMgr meeting state, and destroying the
 * service clears the published stub.
 */
package app.camera2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import app.meeting.MeetingFixture;

/** The meeting's service publishes its binder; the main side asks it about the meeting through the proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfServiceBinderTest {

   /**
    * Leaving after every test keeps a failed assertion from leaving the meeting connected for the
    * next one.
    */
   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void mainSideAsksTheMeetingOverTheBinder() throws Exception {
      MeetingFixture.startMeeting();
      // Only create is run, and creating the service is what publishes the stub read on the next
      // line.
      ServiceController<app.ConfService> service = Robolectric.buildService(app.ConfService.class).create();

      ConfServiceHost.ServiceStub stub = (ConfServiceHost.ServiceStub) AppContext2.getAppHandlers().confService;
      ConfService proxy = new ConfService.ConfServiceStub.ConfServiceProxy(stub.asBinder());
      assertTrue(proxy.hasActiveConf());
      assertFalse(proxy.isRecording());
      proxy.sendPayload(new byte[] {7, 9});
      // payloads records each byte array received, in arrival order.
      assertArrayEquals(new byte[] {7, 9}, stub.payloads.get(0));

      ConfMgr.getInstance().leaveConference();
      assertFalse(proxy.hasActiveConf());
      service.destroy();
      assertNull(AppContext2.getAppHandlers().confService);
   }
}
