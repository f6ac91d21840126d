package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import app.chat.input.MeetingInviteeFragment;
import app.chat.ui.MeetingItem2;
import app.chat.ui2.ChatOpenTask;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.androidlib.app.ZMActivity;

/** A meeting opened from the chats list shows its invitees screen; Invite sends the checked contacts the meeting. */
@RunWith(RobolectricTestRunner.class)
public class MeetingItemActivityTest {

   @Test
   public void chatOpensTheMeetingsInviteesAndInvites() {
      Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.com");
      messenger.addContact("ann@chat", "Ann", "ann@example.com");
      MeetingItem2 meeting = new MeetingItem2();
      meeting.meetingNo = 123456789L;
      meeting.meetingId = "mid-1";
      meeting.topic = "Review";

      ZMActivity chats = Robolectric.buildActivity(ZMActivity.class).setup().get();
      new ChatOpenTask(null, "open", meeting).run(chats);
      Intent next = shadowOf(chats).getNextStartedActivity();
      assertEquals(MeetingItemActivity.class.getName(), next.getComponent().getClassName());

      MeetingItemActivity activity = Robolectric.buildActivity(MeetingItemActivity.class, next).setup().get();
      MeetingInviteeFragment invitees = (MeetingInviteeFragment) activity.getSupportFragmentManager()
            .findFragmentByTag(MeetingInviteeFragment.class.getName());
      assertEquals(true, invitees.autoAddInvitee);
      ListView list = invitees.listView;
      list.performItemClick(null, 0, 0);
      invitees.inviteButton.performClick();
      assertEquals(1, messenger.getSessionById("ann@chat").getMessages().size());
   }
}
