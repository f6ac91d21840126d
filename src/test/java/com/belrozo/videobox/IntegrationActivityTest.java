package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.IncomingCallManager;
import com.belrozo.videobox.ptapp.PTAppProtos;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.chat.input.JoinFailedDialogFragment;
import app.device.capability.UnknownSchemeHandler;
import us.zoom.androidlib.app.ZMActivity;

@RunWith(RobolectricTestRunner.class)
public class IntegrationActivityTest {
   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   /** An accepted meeting invitation joins its meeting; the meeting notification's tap goes back to it. */
   @Test
   public void acceptInvitationThenReturnToMeeting() {
      Application app = RuntimeEnvironment.getApplication();
      PTAppProtos.InvitationItem item = PTAppProtos.InvitationItem.newBuilder().setMeetingNumber(987654321L).build();
      IntegrationActivity.o(app, item);
      Intent accept = Shadows.shadowOf(app).getNextStartedActivity();
      IntegrationActivity screen = Robolectric.buildActivity(IntegrationActivity.class, accept).setup().get();
      assertTrue(screen.isFinishing());
      assertTrue(ConfMgr.getInstance().isConfConnected());
      assertEquals(987654321L, ConfMgr.getInstance().getConfContext().getConfNumber());
      Shadows.shadowOf(app).clearNextStartedActivities();

      Intent back = new Intent(app, IntegrationActivity.class).setAction(IntegrationActivity.a_4);
      IntegrationActivity again = Robolectric.buildActivity(IntegrationActivity.class, back).setup().get();
      Intent next = Shadows.shadowOf(again).getNextStartedActivity();
      assertNotNull(next);
      assertEquals(meeting.api.ConfMainActivity.class.getName(), next.getComponent().getClassName());
   }

   /** SH-29: the update-required notice waits for a screen other than the passing ones, then shows once. */
   @Test
   public void unknownSchemeNoticeOnNormalScreen() {
      UnknownSchemeHandler task = new UnknownSchemeHandler("unknownScheme");
      assertFalse(task.isValidActivity(IntegrationActivity.class.getName()));
      assertTrue(task.isValidActivity(ZMActivity.class.getName()));
      ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
      task.run(host);
      task.run(host);
      assertEquals(1, host.getSupportFragmentManager().getFragments().size());
      assertTrue(host.getSupportFragmentManager().getFragments().get(0) instanceof JoinFailedDialogFragment);
   }
}
