/*
 * Opens a meeting screen through MeetingFixture, clicks its chat button and idles the main looper
 * so that the WaitingRoomChatFragment it adds can be found by its class-name tag. The first test
 * seeds one chat message through ConfMgr and checks the fragment's adapter lists it. It then hands
 * a CHAT_MESSAGE_DELETED command with that message's ID straight to the fragment's event handler
 * and expects the list to empty. The second test only checks that joining by meeting ID reaches
 * the same fragment. leave ends the conference after each test on the shared ConfMgr instance.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.brivivel.zoom.R;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.conf.message.ConfEvent;
import app.meeting.MeetingFixture;

/** Waiting-room chat: opened from the chat button while in the waiting room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaitingRoomChatTest {

   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void listsMeetingChatAndDropsDeletedMessage() {
      ConfActivity screen = MeetingFixture.openMeeting(ConfActivityNormal.class).get();
      // "inSilentMode" is put in the conference context before the chat button is clicked, the
      // state this test opens the chat from.
      ConfMgr.getInstance().getConfContext().values.put("inSilentMode", true);
      ConfMgr.getInstance().sendChatMessageTo(0, "hello", 0);

      screen.findViewById(R.id.btnChat).performClick();
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      WaitingRoomChatFragment chat = (WaitingRoomChatFragment) screen.getSupportFragmentManager()
            .findFragmentByTag(WaitingRoomChatFragment.class.getName());
      assertEquals("hello", chat.chatListView.adapter.items.get(0).content);

      // The deletion targets the listed item's own messageId, read back from the adapter.
      String id = chat.chatListView.adapter.items.get(0).messageId;
      chat.chatEventHandler.handleUICommand(new ConfUICommand<>(ConfEvent.CHAT_MESSAGE_DELETED, id));
      // The size is checked with no looper idle, so the handler must drop the item while handling
      // the command.
      assertEquals(0, chat.chatListView.adapter.items.size());
   }

   /** A participant joining the service's meeting with a waiting room waits there: Chat is the waiting-room chat. */
   @Test
   public void joiningAMeetingWithAWaitingRoomChatsFromIt() {
      // This test passes a join-by-ID scene to openMeeting instead of an activity class, and sets
      // no context flag.
      ConfActivity screen = MeetingFixture.openMeeting(new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById(
            5678901234L, "Me", null, null, false, false));
      screen.findViewById(R.id.btnChat).performClick();
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      org.junit.Assert.assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(WaitingRoomChatFragment.class.getName()));
   }
}
