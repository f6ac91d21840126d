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
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.meeting.MeetingFixture;

/** CU-14: the participants to pick (here the phone-only ones to merge) sorted by name, filtered by the typed text; another list type lists none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseListAdapterTest {
   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void callInUsersSortedAndFiltered() {
      Application app = RuntimeEnvironment.getApplication();
      MeetingFixture.startMeeting();
      ConfMgr mgr = ConfMgr.getInstance();
      CmmUser bob = mgr.addUser("Bob");
      CmmUser ann = mgr.addUser("Ann");
      mgr.getUserList().values.put("pureCallInUsers", Arrays.asList(bob, null, ann));

      ChooseListAdapter adapter = new ChooseListAdapter(app, 2);
      adapter.reload();
      assertEquals(2, adapter.getCount());
      assertEquals("Ann", ((BaseUserItem) adapter.getItem(0)).getScreenName());
      adapter.setQuery(" BO ");
      assertEquals(1, adapter.getCount());
      assertEquals("Bob", ((BaseUserItem) adapter.getItem(0)).getScreenName());

      ChooseListAdapter other = new ChooseListAdapter(app, 3);
      other.reload();
      assertEquals(0, other.getCount());
   }
}
