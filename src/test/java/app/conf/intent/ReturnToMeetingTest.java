/*
 * Signs an account up and in on the AccountServer, starts a meeting through MeetingFixture, then
 * opens the home activity on its chats tab. While the meeting runs, the HomeMeetingBar in that
 * tab's view is expected to offer a join button that starts ConfMainActivity with a confintent
 * extra. The @After step leaves the conference and resets the account server and the messenger, so
 * later tests start signed out.
 */
package app.conf.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.meeting.MeetingFixture;
import app.camera2.ConfActivity3;
import app.chat.input.ChatsListContext;
import app.chat.ui.HomeMeetingBar;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMView;

import meeting.api.ConfMainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** While a meeting runs, the home screen's Join goes back to it (MeetingUtils.returnToConf). */
@RunWith(RobolectricTestRunner.class)
public class ReturnToMeetingTest {

   @After
   public void reset() {
      ConfMgr.getInstance().leaveConference();
      AccountServer.reset();
      ZoomMessenger.reset();
   }

   @Test
   public void homeJoinReturnsToTheRunningMeeting() {
      Application app = RuntimeEnvironment.getApplication();
      AccountServer.getInstance().signUp("back@example.org", "secret123");
      AccountServer.getInstance().signIn("back@example.org", "secret123");
      MeetingFixture.startMeeting();
      // Starting the meeting queues a started activity, and it is drained here so that the next
      // intent read below is the one from the join.
      shadowOf(app).getNextStartedActivity();
      ConfActivity3 home = Robolectric.buildActivity(ConfActivity3.class).setup().get();
      // setSelectedTab returns true once the chats tab is selected.
      assertTrue(home.imView.setSelectedTab(IMView.TAB_CHATS));
      // A second of main-looper time gives the tab's fragment and its meeting bar time to appear.
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      HomeMeetingBar bar = ((ChatsListContext) home.imView.getCurrentFragment()).getView().findViewById(R.id.homeMeetingBar);

      bar.joinButton.performClick();
      Intent back = shadowOf(home).getNextStartedActivity();
      // The join starts the meeting activity, and its intent carries the meeting under the
      // confintent extra.
      assertEquals(ConfMainActivity.class.getName(), back.getComponent().getClassName());
      assertTrue(back.hasExtra("confintent"));
   }
}
