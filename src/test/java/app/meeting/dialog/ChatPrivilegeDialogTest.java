package app.meeting.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.meeting.MeetingFixture;
import us.zoom.androidlib.app.ZMActivity;
import app.tools.Views;

/** MT-27: the host picks who attendees may chat with, and the meeting takes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatPrivilegeDialogTest {

   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void hostSetsChatRights() {
      assertEquals(0, MeetingFixture.startMeeting());
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();

      ChatPrivilegeDialog.show(activity.getSupportFragmentManager(), 0, 1);
      shadowOf(Looper.getMainLooper()).idle();
      ChatPrivilegeDialog dialog = (ChatPrivilegeDialog) activity.getSupportFragmentManager()
            .findFragmentByTag(ChatPrivilegeDialog.class.getName());
      Views.findList(dialog.getDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);

      // the second row of a meeting: attendees chat with everyone publicly (privilege 3)
      assertEquals(3, ConfMgr.getInstance().getConfStatusObj().getAttendeeChatPriviledge());
   }
}
