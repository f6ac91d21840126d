/*
 * Starts a meeting, adds three users and flags one of them as a guest, then reloads a
 * ParticipantListAdapter2 and checks how many items it holds and in what order.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.meeting.MeetingFixture;

/** Remove: everyone in the meeting but the user can be picked, guests first, then by name. */
@RunWith(RobolectricTestRunner.class)
public class ParticipantListAdapter2Test {
   @After
   public void leave() {
      // Leaving in @After ends the conference even when an assertion fails, so the next test does
      // not start inside a meeting.
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void guestsFirstThenByName() {
      Application app = RuntimeEnvironment.getApplication();
      MeetingFixture.startMeeting();
      ConfMgr mgr = ConfMgr.getInstance();
      mgr.addUser("Bob");
      mgr.addUser("Ann");
      CmmUser zed = mgr.addUser("Zed");
      // The user flagged here sorts last by name, so seeing it first shows that the guest rule
      // outranks name order.
      zed.values.put("guest", true);

      ParticipantListAdapter2 adapter = new ParticipantListAdapter2(app);
      adapter.reload();

      // A count of 3 matches the three users added above and no more.
      assertEquals(3, adapter.getCount());
      assertEquals("Zed", ((BaseUserItem) adapter.getItem(0)).getScreenName());
      assertEquals("Ann", ((BaseUserItem) adapter.getItem(1)).getScreenName());
      assertEquals("Bob", ((BaseUserItem) adapter.getItem(2)).getScreenName());
   }
}
