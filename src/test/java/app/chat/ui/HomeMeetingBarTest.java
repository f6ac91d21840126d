/*
 * Signs up and signs in on the account server, builds the home activity, selects the chats tab,
 * and finds the meeting bar in the chats fragment. Each tap is checked by the fragment class that
 * its started intent names for SimpleActivity. The start screen is then built from its intent, and
 * its start button must connect a conference, which is left before the end. The account server and
 * the messenger are reset after the test.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.camera2.ConfActivity3;
import app.chat.input.ChatsListContext;
import app.chat.input.DialogHost;
import app.chat.input.MeetingStartFragment;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The meeting bar over the chats list opens the schedule, new-meeting and join screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeMeetingBarTest {

   @After
   public void reset() {
      AccountServer.reset();
      ZoomMessenger.reset();
   }

   @Test
   public void scheduleAndNewMeetingOpenTheirScreens() {
      AccountServer.getInstance().signUp("bar@example.org", "secret123");
      AccountServer.getInstance().signIn("bar@example.org", "secret123");
      ConfActivity3 home = Robolectric.buildActivity(ConfActivity3.class).setup().get();
      assertTrue(home.imView.setSelectedTab(IMView.TAB_CHATS));
      // Idling commits the tab's fragment transaction before getCurrentFragment is read.
      ShadowLooper.idleMainLooper();
      ChatsListContext chats = (ChatsListContext) home.imView.getCurrentFragment();
      HomeMeetingBar bar = chats.getView().findViewById(R.id.homeMeetingBar);
      // the bar's buttons take one tap in 500 ms
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

      bar.scheduleButton.performClick();
      // Schedule starts its screen for a result, so it is read with
      // getNextStartedActivityForResult; the other two use getNextStartedActivity.
      Intent schedule = shadowOf(home).getNextStartedActivityForResult().intent;
      assertEquals(DialogHost.class.getName(), schedule.getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));

      bar.startButton.performClick();
      Intent start = shadowOf(home).getNextStartedActivity();
      assertEquals(MeetingStartFragment.class.getName(), start.getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
      // The two taps must have logged at least two tracked events; more are allowed.
      assertTrue(ZoomLogEventTracking.getTrackedEvents().size() >= 2);
      bar.joinButton.performClick();
      assertEquals(JoinMeetingForm.class.getName(), shadowOf(home).getNextStartedActivity().getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));

      // The recorded start intent is replayed to build the new-meeting screen.
      SimpleActivity startScreen = Robolectric.buildActivity(SimpleActivity.class, start).setup().get();
      startScreen.findViewById(R.id.btnStartMeeting).performClick();
      assertTrue(ConfMgr.getInstance().isConfConnected());
      // Leaving ends the conference, so isConfConnected is not left true on the shared manager.
      ConfMgr.getInstance().leaveConference();
   }
}
