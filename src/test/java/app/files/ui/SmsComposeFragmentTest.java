/*
 * Exercises the SMS compose screen opened through SmsScreens, against SipMessageManager's shared
 * message data. setUp clears that data before each test, and tearDown clears the contacts cache
 * after it. Tests feed messages in through the message API or the data API and open a session or a
 * new chat. They drive the input, the send button, the recipient suggestions, the sender menu and
 * the long-press context menu. They then check both the fragment's shown rows
 * (recyclerView.N.messages) and the stored messages and sessions. Any sign-in through
 * FreshStandIns is undone with FreshStandIns.reset, so the account does not carry into later
 * tests.
 */
package app.files.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import app.camera2.FreshStandIns;
import app.camera2.PushMessageHelper;
import app.im.util.SipMessageManager;

import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.sip.server.IPBXFile;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** An SMS session opened from the session list shows its messages; Send adds the sent one. */
@RunWith(RobolectricTestRunner.class)
public class SmsComposeFragmentTest {
   /**
    * The message data lives across tests, so it is cleared first; the tests rely on session 0
    * being the one they create.
    */
   @Before
   public void setUp() {
      SipMessageManager.getMessageDataApi().reset();
   }

   @After
   public void tearDown() {
      // Contacts added by the new-chat tests would otherwise appear in later tests' suggestions.
      ABContactsCache.getInstance().reset();
   }

   @Test
   public void openedSessionShowsItsMessagesAndSendAddsTheSentOne() {
      // Receiving a message from a new number creates its session. Because the data was cleared,
      // that session is session 0.
      SipMessageManager.getMessageApi().receiveMessage("4155550111", "are you there?");
      String sessionId = SipMessageManager.getSessionAt(0).a();
      SmsComposeFragment sms = SmsScreens.openSession(sessionId);
      // shown is the adapter's live list, so the same reference is checked again after sending.
      List<PbxMessageItem> shown = sms.recyclerView.N.messages;
      assertEquals(1, shown.size());
      assertEquals("are you there?", shown.get(0).text);
      // Drains the posted main-thread work before the read count is checked.
      ShadowLooper.idleMainLooper();
      // shown once the screen is laid out, the received text is read
      assertEquals(0, SipMessageManager.getSessionById(sessionId).getTotalUnReadCountImpl(SipMessageManager.getSessionById(sessionId).a));

      sms.messageInput.setText("on my way");
      sms.sendButton.performClick();
      ShadowLooper.idleMainLooper();

      // Two messages now: the received one, then the sent one appended after it.
      assertEquals(2, shown.size());
      PbxMessageItem sent = shown.get(1);
      assertEquals("on my way", sent.text);
      assertTrue(sent.isOutgoing());
      assertEquals("", sms.messageInput.getText().toString());
      // the rows are the messages with a time header before them
      assertEquals(3, sms.recyclerView.N.getItemCount());
      // The data API's count for the session agrees, so both messages are stored and not only
      // shown.
      assertEquals(2, SipMessageManager.getMessageDataApi().a(sessionId));
   }

   @Test
   public void newChatTakesTheRecipientPickedFromTheContacts() {
      // One contact whose name matches the typed text, so the suggestions list has exactly one
      // row.
      ABContactsCache.getInstance().addContact(new ABContactsCache.Contact("Wren Okafor", "4155550122"));
      Activity from = Robolectric.buildActivity(Activity.class).setup().get();
      // openNewChat starts the compose screen's activity from this one, and SmsScreens.next builds
      // it from that started intent.
      PushMessageHelper.openNewChat(from, null);
      SmsComposeFragment sms = (SmsComposeFragment) SmsScreens.next(from);
      sms.recipientInput.setText("wren");
      // Idling the main looper for 500 ms lets the posted or delayed work from the typing run
      // before the suggestions are counted.
      ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
      assertEquals(1, sms.contactAdapter.getCount());
      // getView builds the row for position 0, so performItemClick can pass a real view to the
      // list's item listener.
      View row = sms.contactAdapter.getView(0, null, sms.suggestionList.listView);
      sms.suggestionList.listView.performItemClick(row, 0, 0);
      ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
      // Picking the suggestion puts that contact's number into the recipients.
      assertEquals(Collections.singletonList("4155550122"), sms.recipientNumbers);

      sms.messageInput.setText("hello");
      sms.sendButton.performClick();
      ShadowLooper.idleMainLooper();

      // Sending from a new chat creates exactly one session, for the picked number, and the
      // fragment takes that session's id.
      assertEquals(1, SipMessageManager.getSessionCount());
      assertEquals("4155550122", SipMessageManager.getSessionAt(0).getPeerNumber());
      assertEquals(SipMessageManager.getSessionAt(0).a(), sms.sessionId);
      assertEquals("hello", sms.recyclerView.N.messages.get(0).text);
   }

   @Test
   public void failedMessagesFileMenuSendsItAgain() {
      IPBXMessageDataAPI.MessageData m = SipMessageManager.getMessageDataApi().addMessage("4155550133", "plan", true);
      m.status = 2;
      // A file is attached so that the context menu offered for this message is a file message's
      // menu.
      m.files.add(IPBXFile.add("f-9", "plan.pdf", 100, m.sessionId, m.id).handle);
      SmsComposeFragment sms = SmsScreens.openSession(m.sessionId);
      PbxMessageItem failed = sms.recyclerView.N.messages.get(0);
      // showContextMenu is called directly with the shown item at position 0, in place of a long
      // press.
      sms.showContextMenu(null, failed, 0, false);
      ShadowLooper.idleMainLooper();
      ReactionContextMenuDialog menu = (ReactionContextMenuDialog) sms.getParentFragmentManager().findFragmentByTag("BaseReactionContextMenuDialog");
      // This failed file message's menu has two items.
      assertEquals(2, menu.adapter.getItemCount());
      // the copy of the failed row sits above the menu
      assertEquals(failed, menu.headerView.itemView.getSmsItem());
      // "Send again" is the first choice
      menu.listener.onContextMenuClick(null, 0);
      // After Send again, the stored status and the shown row's messageType both read 0, so the
      // data and the list agree.
      assertEquals(0, m.status);
      assertEquals(0, sms.recyclerView.N.messages.get(0).messageType);
   }

   @Test
   public void textGoesOutFromTheNumberPickedInTheSenderMenu() {
      // the account has two numbers in pbx.json
      FreshStandIns.signIn("demo@example.com");
      // try/finally resets the sign-in even when an assertion fails.
      try {
         SipMessageManager.getMessageApi().receiveMessage("4155550144", "which line?");
         SmsComposeFragment sms = SmsScreens.openSession(SipMessageManager.getSessionAt(0).a());
         // The sender picker is visible for this signed-in account.
         assertEquals(View.VISIBLE, sms.senderView.getVisibility());
         sms.senderView.performClick();
         // performItemClick with a null view at position 1 picks the sender menu's second entry.
         sms.menuDialog.listView.performItemClick(null, 1, 1);
         assertEquals("+14155550199", sms.senderNumber);

         sms.messageInput.setText("this one");
         sms.sendButton.performClick();
         // The sent message is row 1, after the received one; its id finds the stored copy.
         String sentId = sms.recyclerView.N.messages.get(1).id;
         // The stored message, not only the screen, carries the picked sender number.
         assertEquals("+14155550199", SipMessageManager.getMessageDataApi().findMessage(sentId).fromNumber);
      } finally {
         FreshStandIns.reset();
      }
   }

   /** A new chat to two picked contacts: both texts go out from the number picked in the sender menu. */
   @Test
   public void newChatToTwoContactsSendsBothFromThePickedNumber() {
      FreshStandIns.signIn("demo@example.com");
      try {
         ABContactsCache.getInstance().addContact(new ABContactsCache.Contact("Wren Okafor", "4155550122"));
         ABContactsCache.getInstance().addContact(new ABContactsCache.Contact("Tess Lind", "4155550123"));
         Activity from = Robolectric.buildActivity(Activity.class).setup().get();
         PushMessageHelper.openNewChat(from, null);
         SmsComposeFragment sms = (SmsComposeFragment) SmsScreens.next(from);
         // Each round appends a name to the recipient field, waits for the suggestions, taps the
         // first one and waits again.
         for (String name : new String[] {"wren", "tess"}) {
            sms.recipientInput.getText().append(name);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            sms.suggestionList.listView.performItemClick(sms.contactAdapter.getView(0, null, sms.suggestionList.listView), 0, 0);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
         }
         // The two numbers stay in the order in which they were picked.
         assertEquals(java.util.Arrays.asList("4155550122", "4155550123"), sms.recipientNumbers);
         sms.senderView.performClick();
         sms.menuDialog.listView.performItemClick(null, 1, 1);

         sms.messageInput.setText("hello");
         sms.sendButton.performClick();
         IPBXMessageDataAPI data = SipMessageManager.getMessageDataApi();
         // Each recipient gets its own session, found by peer number, and the first message in
         // each one carries the picked sender.
         assertEquals("+14155550199", data.findSessionByPeer("4155550122").messages.get(0).fromNumber);
         assertEquals("+14155550199", data.findSessionByPeer("4155550123").messages.get(0).fromNumber);
      } finally {
         FreshStandIns.reset();
      }
   }

   @Test
   public void longPressOnAReceivedMessageMarksTheConversationUnread() {
      // Nine received messages from one number all go into one session, which is session 0.
      for (int i = 1; i <= 9; i++) SipMessageManager.getMessageApi().receiveMessage("4155550155", "see you at " + i);
      String sessionId = SipMessageManager.getSessionAt(0).a();
      SmsComposeFragment sms = SmsScreens.openSession(sessionId);
      ShadowLooper.idleMainLooper();
      // one's own reply comes last; its long press offers no Mark as unread (copy only)
      sms.messageInput.setText("on my way");
      sms.sendButton.performClick();
      ShadowLooper.idleMainLooper();
      // The last visible row is the reply just sent.
      androidx.recyclerview.widget.LinearLayoutManager rows = (androidx.recyclerview.widget.LinearLayoutManager) sms.recyclerView.getLayoutManager();
      rows.findViewByPosition(rows.findLastVisibleItemPosition()).performLongClick();
      ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
      ReactionContextMenuDialog menu = (ReactionContextMenuDialog) sms.getParentFragmentManager().findFragmentByTag("BaseReactionContextMenuDialog");
      assertEquals(1, menu.adapter.getItemCount());
      // The first menu is dismissed before the next long press, and the new menu is found again by
      // the same tag.
      menu.dismiss();
      ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
      // The row just above the reply is the last received message.
      View row = rows.findViewByPosition(rows.findLastVisibleItemPosition() - 1);
      row.performLongClick();
      ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
      menu = (ReactionContextMenuDialog) sms.getParentFragmentManager().findFragmentByTag("BaseReactionContextMenuDialog");
      // copy, mark unread
      assertEquals(2, menu.adapter.getItemCount());
      // a message at the end of a list under the title rises as far as its copy above the menu: what the list cannot scroll is its bottom margin
      int[] at = new int[2];
      row.getLocationOnScreen(at);
      int copyTop = ((android.view.ViewGroup.MarginLayoutParams) menu.headerView.getLayoutParams()).topMargin;
      // The row's screen y must equal the status bar height plus the header copy's top margin;
      // that is, the row has moved to line up with its copy above the menu.
      assertEquals(app.util.AppUtils.AndroidUtils.getStatusBarHeight(sms.requireContext()) + copyTop, at[1]);
      // The list starts below the title, so its top is greater than 0.
      assertTrue(sms.recyclerView.getTop() > 0);
      // Mark as unread closes the menu; the list it reloads takes the margin back (no gap under the last message)
      menu.onItemClick(null, 1);
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
      // The last child's bottom equals the list's height, so no space is left between the last
      // message and the bottom of the list.
      assertEquals(sms.recyclerView.getHeight(), sms.recyclerView.getChildAt(sms.recyclerView.getChildCount() - 1).getBottom());
      // the reloaded rows leave the last received message unread: the sessions row counts it
      SmsSession sessionRow = new SmsSession();
      sessionRow.loadFromSession(SipMessageManager.getSessionById(sessionId));
      // The one unread message may sit in either counter, so the test checks their sum.
      assertEquals(1, sessionRow.unreadCount + sessionRow.markAsUnreadCount);
      // until a message comes or goes out: another reply, and the open conversation reads everything
      sms.messageInput.setText("there in 5");
      sms.sendButton.performClick();
      ShadowLooper.idleMainLooper();
      sessionRow.loadFromSession(SipMessageManager.getSessionById(sessionId));
      assertEquals(0, sessionRow.unreadCount + sessionRow.markAsUnreadCount);
   }

   /** A text to a call queue: Send asks first (Cancel sends nothing, Reply takes the conversation on and sends); Release, confirmed, hands it back. */
   @Test
   public void queueConversationAsksBeforeAReplyAndReleases() {
      // The reset comes before the sign-in, so no account from an earlier test carries over.
      FreshStandIns.reset();
      FreshStandIns.signIn("demo@example.com");
      // receiveMessageTo addresses the text to +14155550300; the test expects this conversation to
      // behave as a call queue one.
      SipMessageManager.getMessageApi().receiveMessageTo("+14155550300", "4155550144", "is anyone there?");
      String sessionId = SipMessageManager.getSessionAt(0).a();
      SmsComposeFragment sms = SmsScreens.openSession(sessionId);
      View release = sms.contentView.findViewById(com.brivivel.zoom.R.id.btnRelease);
      // Release stays hidden before any reply has gone out.
      assertEquals(View.GONE, release.getVisibility());
      // The loop sends twice: first Cancel, which leaves only the received message, then Reply,
      // which adds the sent one.
      for (int button : new int[] {com.brivivel.zoom.R.id.cancelBtn, com.brivivel.zoom.R.id.replyBtn}) {
         sms.messageInput.setText("how can I help?");
         sms.sendButton.performClick();
         ShadowLooper.idleMainLooper();
         View sheet = sms.getChildFragmentManager().findFragmentByTag("PBXMessageReplyBottomSheet").getView();
         assertEquals("This message was sent to a call queue. Reply?", ((android.widget.TextView) sheet.findViewById(com.brivivel.zoom.R.id.textDesc)).getText().toString());
         sheet.findViewById(button).performClick();
         ShadowLooper.idleMainLooper();
         // The expected count is 1 after Cancel and 2 after Reply.
         assertEquals(button == com.brivivel.zoom.R.id.cancelBtn ? 1 : 2, SipMessageManager.getMessageDataApi().findSession(sessionId).messages.size());
      }
      // After Reply, Release is shown.
      assertEquals(View.VISIBLE, release.getVisibility());
      release.performClick();
      ShadowLooper.idleMainLooper();
      View releaseSheet = sms.getChildFragmentManager().findFragmentByTag("PBXMessageReleaseBottomSheet").getView();
      assertEquals("Release this conversation? It goes back to the call queue, and you no longer reply in it.",
            ((android.widget.TextView) releaseSheet.findViewById(com.brivivel.zoom.R.id.textDesc)).getText().toString());
      releaseSheet.findViewById(com.brivivel.zoom.R.id.releaseBtn).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(View.GONE, release.getVisibility());
      // A confirmed release leaves the session's engaged field null.
      assertEquals(null, SipMessageManager.getMessageDataApi().findSession(sessionId).engaged);
      FreshStandIns.reset();
   }

   /** A file row of a message that is downloading shows how much of it has arrived. */
   @Test
   public void downloadingFileRowShowsTheArrivedSize() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      PbxMultiFileView row = new PbxMultiFileView(activity);
      PbxFileInfo file = new PbxFileInfo();
      file.fileName = "notes.pdf";
      file.fileSize = 4096;
      file.transferredSize = 1024;
      // fileSize 4096 and transferredSize 1024 bytes are expected to appear as "1" of "4" in the
      // KB size string.
      file.transferState = 10;
      row.bind(file, false);
      assertEquals(activity.getString(com.brivivel.zoom.R.string.zm_ft_transfered_size_kb, "1", "4"), row.fileSizeView.getText().toString());
   }
}
