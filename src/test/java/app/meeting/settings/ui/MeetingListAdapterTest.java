package app.meeting.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinByUrl;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import app.camera2.AppContext2;
import app.chat.ui.MeetingItem2;

/** MT-60: the upcoming meetings list offers Back for the meeting in progress, else Start or Join. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetingListAdapterTest {

   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   private static MeetingItem2 meeting(long number, boolean canStart) {
      MeetingItem2 item = new MeetingItem2();
      item.meetingNo = number;
      item.topic = "Meeting " + number;
      item.canStart = canStart;
      return item;
   }

   @Test
   public void runningMeetingOffersBackOthersStartOrJoin() {
      Application app = RuntimeEnvironment.getApplication();
      AppContext2.initialize(app, false, 0).start();
      new ZMJoinByUrl("https://example.test/j/111222333", null, true).startConfrence(app);
      View[] clicked = new View[1];
      MeetingListAdapter adapter = new MeetingListAdapter(app, view -> clicked[0] = view);
      adapter.meetings = new ArrayList<>(Arrays.asList(meeting(111222333L, true), meeting(444555666L, true), meeting(777888999L, false)));
      FrameLayout parent = new FrameLayout(app);
      String[] labels = new String[3];
      for (int i = 0; i < 3; i++) {
         labels[i] = ((Button) adapter.getView(i, null, parent).findViewById(R.id.btnStart)).getText().toString();
      }
      assertEquals(app.getString(R.string.zm_btn_back), labels[0]);
      assertEquals(app.getString(R.string.zm_btn_start), labels[1]);
      assertEquals(app.getString(R.string.zm_btn_join), labels[2]);
      Button join = adapter.getView(2, null, parent).findViewById(R.id.btnStart);
      join.performClick();
      assertSame(adapter.meetings.get(2), clicked[0].getTag());
   }
}
