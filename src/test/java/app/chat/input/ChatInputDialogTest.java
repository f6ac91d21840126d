/*
 * Drives the in-meeting chat dialog through a real activity chain. A meeting is joined, the
 * session screen is started from a host activity, and the dialog is taken as the first fragment of
 * the screen that was started. The first test sends a public message, then a private one, and
 * deletes one through the long-press menu. The second test feeds a moderator's user event into a
 * breakout room with restricted chat and checks the chat target. Both tests share the conference
 * singleton, so tearDown leaves the meeting after each one.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.chat.ui.ChatTarget;
import us.zoom.androidlib.app.ZMActivity;
import app.tools.Views;

/**
 * The in-meeting chat (ChatInputDialog): a message to everyone and one to a single
 * participant go through the engine; a long press on my message deletes it (MessageActionClickListener).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatInputDialogTest {
   @After
   public void tearDown() {
      // Leaving resets the shared conference state, so one test's users and messages do not carry
      // into the next.
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void sendsToEveryoneThenPrivatelyAndDeletes() {
      Screens.inMeeting(123L, "Weekly", "Me");
      CmmUser ann = ConfMgr.getInstance().addUser("Ann");
      ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
      // The dialog is not attached to host: show starts a new activity, which the next line builds
      // from the intent that was started.
      SessionFragments.show(host, 0, 0L);
      SimpleActivity screen = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
      ChatInputDialog chat = (ChatInputDialog) screen.getSupportFragmentManager().getFragments().get(0);

      chat.inputEdit.setText("hello all");
      chat.getView().findViewById(R.id.btnSend).performClick();
      // Receiver ID 0 marks a message to everyone, unlike the participant node ID checked for the
      // private message below.
      assertEquals(0L, ConfMgr.getInstance().chatMessages.get(0).getReceiverID());
      assertEquals(1, chat.chatListView.getCount());

      chat.chatTarget = new ChatTarget("Ann", null, ann.getNodeId(), null, -1);
      chat.updateChatTarget(false);
      assertEquals("Ann", chat.titleView.getText().toString());
      // After the target switches to Ann, the list counts none of the earlier messages, so the
      // public message is no longer shown.
      assertEquals(0, chat.chatListView.getCount());
      chat.inputEdit.setText("hi Ann");
      chat.getView().findViewById(R.id.btnSend).performClick();
      assertEquals(ann.getNodeId(), ConfMgr.getInstance().chatMessages.get(1).getReceiverID());
      assertEquals(1, chat.chatListView.getCount());

      // Only the private message is listed now, so item 0 is that message; showMessageActions must
      // return true for the menu to be there.
      assertTrue(chat.showMessageActions(chat.chatListView.getItemAt(0)));
      Dialog menu = ShadowDialog.getLatestDialog();
      ListView rows = Views.findList(menu.getWindow().getDecorView());
      // My own message gets two actions in its menu.
      assertEquals(2, rows.getCount());
      // The row position passed is ACTION_DELETE, so the menu's rows follow the action constants.
      // Idling the looper lets the deletion run before the counts are read.
      rows.performItemClick(null, ChatInputDialog.ACTION_DELETE, 0);
      ShadowLooper.idleMainLooper();
      // Two messages were sent, so one left in the engine shows exactly one deletion.
      assertEquals(1, ConfMgr.getInstance().chatMessages.size());
      assertEquals(0, chat.chatListView.getCount());
   }

   /** In a breakout room where attendees may chat only with the host, a moderator's user event turns the chat to everyone to them. */
   @Test
   public void restrictedBreakoutChatTurnsToTheModeratorOfTheEvent() {
      Screens.inMeeting(123L, "Weekly", "Me");
      ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
      SessionFragments.show(host, 0, 0L);
      SimpleActivity screen = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
      ChatInputDialog chat = (ChatInputDialog) screen.getSupportFragmentManager().getFragments().get(0);
      // The breakout flag and the restricted attendee privilege are set before the callback runs,
      // so it sees the restricted room.
      ConfMgr.getInstance().getBOMgr().values.put("inBOMeeting", true);
      ConfMgr.getInstance().getConfStatusObj().changeAttendeeChatPriviledge(3);
      CmmUser mod = ConfMgr.getInstance().addUser("Mod");
      mod.values.put("bOModerator", true);
      // The callback is run directly, with one event whose node IDs are both the moderator's,
      // rather than waiting for the engine to deliver it.
      new ChatPrivilegeCallback(chat, java.util.Collections.singletonList(
            new conf.contextgroup.ConfUserEventInfo(mod.getNodeId(), mod.getNodeId(), 0))).run(chat);
      assertEquals(mod.getNodeId(), chat.chatTarget.nodeID);
   }
}
