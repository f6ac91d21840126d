/*
 * Starts AppContext2, joins a meeting, adds Bob, Ann and Al in that order, then starts the report
 * on the participants screen. It reads each row of the picker's list: a participant item gives its
 * screen name and any other row gives "-".
 */
package us.zoom.androidlib.widget;

import static org.junit.Assert.assertEquals;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.report.ChooseReportParticipantItem;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.camera2.AppContext2;
import app.chat.input.ChooseReportParticipantFragment;

/** The participant report's picker lists the participants sorted by name, a letter header before each run. */
@RunWith(RobolectricTestRunner.class)
public class QuickSearchListViewTest {

   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void participantsUnderLetterHeaders() {
      AppContext2.initialize(RuntimeEnvironment.getApplication(), false, 0).start();
      ConfMgr.getInstance().joinMeeting(123L, "Weekly", "Me", true);
      ConfMgr.getInstance().addUser("Bob");
      ConfMgr.getInstance().addUser("Ann");
      // Added out of alphabetical order, so the expected rows show the list sorts by name rather
      // than keeping insertion order.
      ConfMgr.getInstance().addUser("Al");
      PListActivity activity = Robolectric.buildActivity(PListActivity.class).setup().get();
      ZmInMeetingReportMgr.getInstance().startReport(activity);
      // Idled before the picker is looked up by its class-name tag.
      ShadowLooper.idleMainLooper();
      ChooseReportParticipantFragment pick = (ChooseReportParticipantFragment) activity.getSupportFragmentManager()
            .findFragmentByTag(ChooseReportParticipantFragment.class.getName());

      List<String> rows = new ArrayList<>();
      for (int i = 0; i < pick.attendeesListView.getListView().getAdapter().getCount(); i++) {
         Object item = pick.getItemAt(i);
         rows.add(item instanceof ChooseReportParticipantItem ? ((ChooseReportParticipantItem) item).getScreenName() : "-");
      }
      // Five rows: the "-" rows at 0 and 3 stand before the runs beginning with Al and Bob, and no
      // row carries Me, the name the meeting was joined with.
      assertEquals(Arrays.asList("-", "Al", "Ann", "-", "Bob"), rows);
   }
}
