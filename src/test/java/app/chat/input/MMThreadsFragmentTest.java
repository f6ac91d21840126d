package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMThreadsRecyclerView;
import com.brivivel.zoom.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import app.camera2.ChatOpener2;
import app.tools.Views;

/** CI-52 and the chat session path: open a chat, send and receive, pins, group removed. */
@RunWith(RobolectricTestRunner.class)
public class MMThreadsFragmentTest {
   private ZoomMessenger messenger;

   @Before
   public void setUp() {
      messenger = Screens.chatOfMe();
   }

   /** Opens the session screen the way ChatOpener2 does and returns it. */
   private MMThreadsFragment openChat(boolean group, String id) {
      FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      assertTrue(group ? ChatOpener2.openGroupChat(from, id) : ChatOpener2.openChat(from, messenger.getBuddyWithJID(id)));
      Intent intent = shadowOf(from).getNextStartedActivity();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      return (MMThreadsFragment) activity.getSupportFragmentManager().getFragments().get(0);
   }

   @Test
   public void sentAndReceivedMessagesShowInTheOpenedChat() {
      MMThreadsFragment f = openChat(false, "ann@chat");
      assertEquals("Ann", f.titleView.getText().toString());
      assertEquals(View.VISIBLE, f.emptyTextView.getVisibility());

      f.inputFragment.inputEdit.setText("hi");
      f.inputFragment.getView().findViewById(R.id.btnSend).performClick();
      messenger.receiveMessage("ann@chat", "ann@chat", "hello back");

      assertEquals(2, f.threadsView.adapter.data.size());
      assertEquals("Me: hi", MMThreadsRecyclerView.ThreadsAdapter.rowText(f.threadsView.adapter.data.get(0)));
      assertEquals("hello back", f.threadsView.adapter.data.get(1).getBody());
      messenger.receiveFileMessage("ann@chat", "ann@chat", 17, new String[] {"a.png", "", "1"}, new String[] {"b.pdf", "", "0"});
      assertEquals("Ann: a.png, b.pdf", MMThreadsRecyclerView.ThreadsAdapter.rowText(f.threadsView.adapter.data.get(2)));
      assertEquals(View.GONE, f.emptyTextView.getVisibility());
      assertEquals(0, messenger.findSessionById("ann@chat").getUnreadMessageCount());
   }

   @Test
   public void topPinnedMessageShowsAndCanBeHidden() {
      ZoomMessage m = messenger.getSessionById("ann@chat").sendTextMessage("remember this");
      messenger.pinMessage("ann@chat", m.getMessageID());
      MMThreadsFragment f = openChat(false, "ann@chat");
      assertEquals(View.VISIBLE, f.topPinView.getVisibility());
      assertTrue(f.topPinView.getText().toString().endsWith("remember this"));

      f.showHideTopPinDialog();
      Dialog d = ShadowDialog.getLatestDialog();
      ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();

      assertEquals(View.GONE, f.topPinView.getVisibility());
      assertTrue(messenger.isPoppedTipsAfterHideTopPinMessage());
      assertEquals(1, messenger.getCachedPinMessageHistory("ann@chat").size());
   }

   @Test
   public void longPressedMessageIsPinnedAtTheTopAfterConfirming() {
      ZoomMessage m = messenger.getSessionById("ann@chat").sendTextMessage("release at 5");
      MMThreadsFragment f = openChat(false, "ann@chat");
      assertEquals(View.GONE, f.topPinView.getVisibility());

      f.threadsView.adapter.longClickListener.onMessageLongClick(m);
      ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();

      assertEquals(View.VISIBLE, f.topPinView.getVisibility());
      assertTrue(f.topPinView.getText().toString().endsWith("release at 5"));
      assertEquals(0, f.lastPinError);
   }

   @Test
   public void ownMessageIsDeletedAfterConfirming() {
      ZoomMessage m = messenger.getSessionById("ann@chat").sendTextMessage("typo");
      MMThreadsFragment f = openChat(false, "ann@chat");
      f.threadsView.adapter.longClickListener.onMessageLongClick(m);
      ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
      ShadowLooper.idleMainLooper();
      ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(null, messenger.getSessionById("ann@chat").getMessageById(m.getMessageID()));
   }

   @Test
   public void groupRemovedByItsOwnerClosesTheChatAfterOk() {
      String owner = "bob@chat";
      messenger.addContact(owner, "Bob", "bob@example.com");
      String gid = messenger.makeGroup(Arrays.asList(owner), "Team", false);
      MMThreadsFragment f = openChat(true, gid);
      assertTrue(((TextView) f.titleView).getText().toString().startsWith("Team"));

      messenger.removeBuddyFromGroupBy(gid, "me@chat", owner);
      ShadowLooper.idleMainLooper();
      Dialog d = ShadowDialog.getLatestDialog();
      ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();

      assertNull(messenger.findSessionById(gid));
   }

   @Test
   public void tappedLinkCanBeCopied() {
      messenger.receiveMessage("ann@chat", "ann@chat", "notes at https://example.com/notes");
      MMThreadsFragment f = openChat(false, "ann@chat");

      f.onMessageClick(f.threadsView.adapter.data.get(0));
      Views.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);

      android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
            f.getActivity().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
      assertEquals("https://example.com/notes", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
   }

   @Test
   public void tappedMeetingNumberJoinsThatMeeting() {
      messenger.receiveMessage("ann@chat", "ann@chat", "join me: 987 654 3210");
      MMThreadsFragment f = openChat(false, "ann@chat");

      f.onMessageClick(f.threadsView.adapter.data.get(0));

      assertTrue(com.belrozo.videobox.confapp.ConfMgr.getInstance().isConfConnected());
      assertEquals(9876543210L, com.belrozo.videobox.confapp.ConfMgr.getInstance().getConfContext().getConfNumber());
      com.belrozo.videobox.confapp.ConfMgr.getInstance().leaveConference();
   }
}
