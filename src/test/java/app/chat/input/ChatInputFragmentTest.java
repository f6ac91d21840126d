/*
 * Tests the chat input bar of a messenger session. The bar is reached either through the chat
 * opener (open) or from the Contacts tab (openFromContacts), and both return the session screen's
 * input fragment. The tests type into inputEdit, click its buttons and grid cells, then check what
 * reached the session, which activity started, and which panel or popup is showing. Typing ':',
 * '@' or '#' sets popupMenu to a suggestion list, and a pick replaces the trigger. Deleting the
 * trigger, sending, or typing a second trigger clears or replaces that list. setUp takes the
 * messenger from Screens.chatOfMe before each test.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import app.chat.ui.ReactionMenuDialog;
import app.chat.ui2.SlashCommandPopupView;

/** The chat input bar sends into the session and starts calls from its buttons. */
@RunWith(RobolectricTestRunner.class)
public class ChatInputFragmentTest {
   /**
    * The messenger the assertions check against; connection state, contacts and groups are also
    * changed through it.
    */
   private ZoomMessenger messenger;

   @Before
   public void setUp() {
      messenger = Screens.chatOfMe();
   }

   /** The chat opened as ChatOpener2 opens it (the session screen MMThreadsFragment); its input bar. */
   private ChatInputFragment open(String sessionId) {
      FragmentActivity from = org.robolectric.Robolectric.buildActivity(FragmentActivity.class).setup().get();
      // A session ID that names a group opens the group chat, and any other ID is looked up as a
      // buddy's JID. Either opener must return true.
      assertTrue(messenger.getGroupById(sessionId) != null ? app.camera2.ChatOpener2.openGroupChat(from, sessionId)
            : app.camera2.ChatOpener2.openChat(from, messenger.getBuddyWithJID(sessionId)));
      com.belrozo.videobox.SimpleActivity chat = org.robolectric.Robolectric.buildActivity(com.belrozo.videobox.SimpleActivity.class,
            org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
      // inputFragment is read from the content fragment of the chat screen, so that screen has to
      // be set up first.
      return ((MMThreadsFragment) chat.getContentFragment()).inputFragment;
   }

   @Test
   public void typedTextIsSentIntoTheSessionAndTheFieldIsCleared() {
      ChatInputFragment f = open("ann@chat");
      View send = f.getView().findViewById(R.id.btnSend);
      // Send is disabled while the field is empty and enabled once it holds text.
      assertFalse(send.isEnabled());
      f.inputEdit.setText("  hello Ann ");
      assertTrue(send.isEnabled());
      send.performClick();
      ShadowLooper.idleMainLooper(); // the field empties one loop after the send

      ZoomChatSession session = messenger.findSessionById("ann@chat");
      assertEquals(1, session.getMessageCount());
      // The surrounding spaces are trimmed: "  hello Ann " arrives as "hello Ann".
      assertEquals("hello Ann", session.getLastMessage().getBody());
      // The sender is the signed-in user from setUp.
      assertEquals("me@chat", session.getLastMessage().getSenderID());
      assertEquals("", f.inputEdit.getText().toString());
   }

   @Test
   public void nothingIsSentWhileDisconnected() {
      ChatInputFragment f = open("ann@chat");
      // With the connection marked bad, the click sends nothing and the typed text stays in the
      // field.
      messenger.setConnectionGood(false);
      f.inputEdit.setText("later");
      f.getView().findViewById(R.id.btnSend).performClick();
      assertEquals(0, messenger.findSessionById("ann@chat").getMessageCount());
      assertEquals("later", f.inputEdit.getText().toString());
   }

   @Test
   public void callButtonsStartAudioAndVideoCallsWithTheSession() {
      ChatInputFragment f = open("ann@chat");
      f.getView().findViewById(R.id.btnVideoCall).performClick();
      Intent video = org.robolectric.Shadows.shadowOf(f.getActivity()).getNextStartedActivity();
      // Both calls start the same CALL_ACTIVITY and only the type extra differs: 1 for video, 0
      // for audio. The default -1 would show a missing extra.
      assertEquals(ChatInputFragment.CALL_ACTIVITY, video.getComponent().getClassName());
      assertEquals(1, video.getIntExtra(ChatInputFragment.EXTRA_CALL_TYPE, -1));
      assertEquals("ann@chat", video.getStringExtra(ChatInputFragment.EXTRA_CALL_SESSION));
      f.getView().findViewById(R.id.btnAudioCall).performClick();
      Intent audio = org.robolectric.Shadows.shadowOf(f.getActivity()).getNextStartedActivity();
      assertEquals(0, audio.getIntExtra(ChatInputFragment.EXTRA_CALL_TYPE, -1));
      assertEquals("ann@chat", audio.getStringExtra(ChatInputFragment.EXTRA_CALL_SESSION));
   }

   /** The cell of an operation (R.id.btnFile, btnShareFile, btnVoice) in the input's operations grid. */
   static View operation(ChatInputFragment f, int id) {
      androidx.recyclerview.widget.RecyclerView grid = f.getView().findViewById(R.id.operationGrid);
      // The grid is measured and laid out at a fixed width so that view holders exist; without a
      // layout, findViewHolderForAdapterPosition returns null.
      grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      grid.layout(0, 0, 800, grid.getMeasuredHeight());
      // The position comes from the item for the id and its index in the adapter's items, so the
      // cell is found whatever the grid order.
      return grid.findViewHolderForAdapterPosition(f.operationAdapter.items.indexOf(f.operationAdapter.getItemById(id))).itemView;
   }

   @Test
   public void sendAFileOffersTheLocalFilesPicker() {
      ChatInputFragment f = open("ann@chat");
      View share = operation(f, R.id.btnShareFile);
      assertEquals("Send a file", ((android.widget.TextView) share.findViewById(R.id.txtOptDesc)).getText().toString());
      share.performClick();
      ShadowLooper.idleMainLooper();
      ReactionMenuDialog menu = (ReactionMenuDialog) f.getParentFragmentManager().findFragmentByTag("BaseReactionContextMenuDialog");
      // The menu offers a single source, and choosing item 0 starts the system document picker.
      assertEquals(1, menu.adapter.getItemCount());
      menu.listener.onContextMenuClick(null, 0);
      Intent pick = org.robolectric.Shadows.shadowOf(f.getActivity()).getNextStartedActivity();
      assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
   }

   /** The chat with Ann as the user reaches it (home screen, Contacts tab, her row): the emoji set is installed at sign-in. */
   private static ChatInputFragment openFromContacts() {
      return ((MMThreadsFragment) Screens.chatFromContacts(Screens.contactsTab("me@example.org"), "ann@chat").get().getContentFragment()).inputFragment;
   }

   @Test
   public void emojiButtonShowsTheStickerPanelWhoseEmojiGoesIntoTheFieldAndGiphyFieldBringsTheKeyboard() {
      ChatInputFragment f = openFromContacts();
      f.getView().findViewById(R.id.btnEmoji).performClick();
      // The emoji button shows the panel; the server's set gives three category tabs.
      assertEquals(View.VISIBLE, f.panelView.getVisibility());
      // the chat server's set: its three categories' tabs
      assertEquals(3, f.stickerInputView.emojiPanel.categoryBar.getChildCount());
      f.inputEdit.setText("hi ");
      f.inputEdit.setSelection(3);
      // The caret is at 3, after "hi ", so the first emoji goes in at the end.
      f.stickerInputView.emojiPanel.onItemClick(null, 0);
      assertEquals("hi \uD83D\uDE00", f.inputEdit.getText().toString());

      f.stickerInputView.giphyTab.performClick();
      // A click on the GIF tab's search field hides the panel and sets inputMode to 0, the
      // keyboard mode.
      f.stickerInputView.giphyPreview.editText.performClick();
      assertEquals(View.GONE, f.panelView.getVisibility());
      assertEquals(0, f.inputMode);
   }

   /** The set installed at an earlier run is the Emoji page's after a restart (the app's objects gone, its files kept). */
   @Test
   public void emojiSetInstalledAtAnEarlierRunIsThereAfterARestart() {
      openFromContacts();
      // Clearing the helper's singleton drops the in-memory objects as a restart would, so the
      // second open must load the set again from what the first one saved.
      app.emoji.CommonEmojiHelper.instance = null;
      ChatInputFragment f = openFromContacts();
      f.getView().findViewById(R.id.btnEmoji).performClick();
      assertEquals(3, f.stickerInputView.emojiPanel.categoryBar.getChildCount());
   }

   @Test
   public void aStickerTappedInThePanelIsSentToTheSessionOrAsTheReply() {
      com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr stickers = PTApp.getInstance().getZoomPrivateStickerMgr();
      // The private sticker is made before the chat opens, so the sticker list contains it.
      stickers.makePrivateSticker("stk1");
      ChatInputFragment f = open("ann@chat");
      f.getView().findViewById(R.id.btnEmoji).performClick();
      f.stickerInputView.stickerTab.performClick();
      app.mm.sticker.preview.StickerListAdapter adapter = f.stickerInputView.stickerList.adapter;
      // The list is not laid out here, so one holder is created by hand and bound only to the
      // position whose file ID is the sticker's.
      app.mm.sticker.preview.StickerListAdapter.StickerAdapterHolder holder = adapter.onCreateViewHolder(f.stickerInputView.stickerList, 0);
      for (int i = 0; i < adapter.getItemCount(); i++) {
         if ("stk1".equals(adapter.differ.getCurrentList().get(i).fileId)) {
            adapter.onBindViewHolder(holder, i);
         }
      }
      holder.imageView.performClick();
      // The manager records each send as session:file, and as session:file>messageId when it is a
      // reply.
      assertTrue(stickers.sent.contains("ann@chat:stk1"));
      // With replyMessage set, the same tap sends the sticker as a reply to message m1.
      f.replyMessage = new app.chat.ui2.MessageItem();
      f.replyMessage.messageId = "m1";
      holder.imageView.performClick();
      assertTrue(stickers.sent.contains("ann@chat:stk1>m1"));
   }

   @Test
   public void colonOffersEmojisAndThePickedOneTakesItsPlace() {
      ChatInputFragment f = openFromContacts();
      f.inputEdit.setText("hi ");
      f.inputEdit.setSelection(3);
      // The ':' is inserted at the caret through the editable, as typing would be. Seven emojis
      // are offered for the empty query.
      f.inputEdit.getText().insert(3, ":");
      SlashCommandPopupView popup = (SlashCommandPopupView) f.popupMenu;
      assertEquals(7, popup.displayItems.size());
      // Picking row 0 replaces the ':' with that emoji and clears popupMenu.
      popup.listView.performItemClick(null, 0, 0);
      assertEquals("hi \uD83D\uDE00", f.inputEdit.getText().toString());
      assertEquals(null, f.popupMenu);
   }

   /** A ':' typed by mistake and deleted closes its emoji list, as does a send with none picked. */
   @Test
   public void colonListClosesWhenItsColonIsGoneOrTheTextIsSent() {
      ChatInputFragment f = openFromContacts();
      f.inputEdit.setText("hi ");
      f.inputEdit.setSelection(3);
      f.inputEdit.getText().insert(3, ":");
      SlashCommandPopupView popup = (SlashCommandPopupView) f.popupMenu;
      // Deleting the ':' at index 3 clears popupMenu. The old reference is kept to check that its
      // window was dismissed.
      f.inputEdit.getText().delete(3, 4);
      assertEquals(null, f.popupMenu);
      assertFalse(popup.isShowing());
      f.inputEdit.getText().insert(3, ":");
      popup = (SlashCommandPopupView) f.popupMenu;
      // A send with the list still open closes it once the looper has run.
      f.getView().findViewById(R.id.btnSend).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(null, f.popupMenu);
      assertFalse(popup.isShowing());
   }
   /** Back closes the chat with its ':' list, which is not left over the Chats tab. */
   @Test
   public void backClosesTheColonListWithTheChat() {
      org.robolectric.android.controller.ActivityController<com.belrozo.videobox.SimpleActivity> chat = Screens.chatFromContacts(Screens.contactsTab("me@example.org"), "ann@chat");
      ChatInputFragment f = ((MMThreadsFragment) chat.get().getContentFragment()).inputFragment;
      f.inputEdit.setText("hi ");
      f.inputEdit.setSelection(3);
      f.inputEdit.getText().insert(3, ":");
      ShadowLooper.idleMainLooper();
      SlashCommandPopupView popup = (SlashCommandPopupView) f.popupMenu;
      assertTrue(popup.isShowing());
      // Back finishes the activity. The popup is checked only after the activity has been driven
      // through pause, stop and destroy.
      chat.get().getOnBackPressedDispatcher().onBackPressed();
      assertTrue(chat.get().isFinishing());
      chat.pause().stop().destroy();
      assertFalse(popup.isShowing());
   }

   /** A second ':' closes the first one's list, so a send with none picked leaves no list open. */
   @Test
   public void aSecondColonClosesTheFirstListAndASendClosesTheSecond() {
      ChatInputFragment f = openFromContacts();
      f.inputEdit.setText("Thanks ");
      f.inputEdit.setSelection(7);
      f.inputEdit.getText().insert(7, ":");
      // The looper is idled after each edit, before the popup state is checked.
      ShadowLooper.idleMainLooper();
      SlashCommandPopupView first = (SlashCommandPopupView) f.popupMenu;
      assertTrue(first.isShowing());
      // ") see you " is 10 characters inserted at 8, making the first ':' part of ":)" and putting
      // the end at 18, where the second ':' goes.
      f.inputEdit.getText().insert(8, ") see you ");
      ShadowLooper.idleMainLooper();
      f.inputEdit.getText().insert(18, ":");
      ShadowLooper.idleMainLooper();
      // The second ':' puts a new list in popupMenu and dismisses the first.
      SlashCommandPopupView second = (SlashCommandPopupView) f.popupMenu;
      assertFalse(first.isShowing());
      assertTrue(second.isShowing());
      f.inputEdit.getText().insert(19, ")");
      f.getView().findViewById(R.id.btnSend).performClick();
      ShadowLooper.idleMainLooper();
      // Neither list was used, so the sent body keeps both typed ":)" unchanged.
      assertEquals("Thanks :) see you :)", PTApp.getInstance().getZoomMessenger().findSessionById("ann@chat").getLastMessage().getBody());
      assertFalse(second.isShowing());
      assertEquals(null, f.popupMenu);
   }

   @Test
   public void atInAGroupOffersItsMembersAndThePickedOneIsMentioned() {
      messenger.addContact("bob@chat", "Bob", "bob@example.com");
      // The group holds Ann and Bob, which gives the list three rows together with the everyone
      // row.
      String group = messenger.makeGroup(java.util.Arrays.asList("ann@chat", "bob@chat"), "Team", false);
      ChatInputFragment f = open(group);
      f.inputEdit.setText("hi ");
      f.inputEdit.setSelection(3);
      f.inputEdit.getText().insert(3, "@");
      SlashCommandPopupView popup = (SlashCommandPopupView) f.popupMenu;
      // The "everyone" row first, then the members other than the user.
      assertEquals(3, popup.displayItems.size());
      assertEquals("Ann", ((com.belrozo.videobox.view.IMAddrBookItem) popup.displayItems.get(1)).getScreenName());
      f.inputEdit.getText().insert(4, "b"); // the list narrows to the members whose name has the typed "b"
      assertEquals(1, popup.displayItems.size());
      // The one row left is Bob, and picking it turns "@b" into "@Bob " with a trailing space.
      popup.listView.performItemClick(null, 0, 0);
      assertEquals("hi @Bob ", f.inputEdit.getText().toString());
      assertEquals(null, f.popupMenu);
   }

   /** A call from a group's input bar asks "Start group call?" first; No starts nothing, Yes the call. */
   @Test
   public void groupCallAsksFirst() {
      ChatInputFragment f = ((MMThreadsFragment) Screens.newGroup(Screens.contactsTab("me@example.org"), "Team", "ann@chat").getContentFragment()).inputFragment;
      // Each round clicks Video call and answers the question: No first, which must start nothing,
      // then Yes, which must start the call.
      for (int button : new int[] {android.content.DialogInterface.BUTTON_NEGATIVE, android.content.DialogInterface.BUTTON_POSITIVE}) {
         f.getView().findViewById(R.id.btnVideoCall).performClick();
         ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(button).performClick();
         ShadowLooper.idleMainLooper();
         Intent call = org.robolectric.Shadows.shadowOf(f.getActivity()).getNextStartedActivity();
         // getNextStartedActivity returns null when nothing was started, so this one check covers
         // both answers.
         assertEquals(button == android.content.DialogInterface.BUTTON_NEGATIVE, call == null);
      }
   }

   /** '#' offers the channels I am in and the picked one is mentioned; a '#' inside a word offers nothing; its list closes when its '#' is deleted or the text is sent. */
   @Test
   public void hashOffersChannelsAndThePickedOneIsMentioned() {
      AddrBookFragment book = Screens.contactsTab("me@example.org");
      ZoomMessenger me = PTApp.getInstance().getZoomMessenger();
      me.addContact("bob@chat", "Bob", "bob@example.com");
      // The session ID of the new group becomes the channel, and its properties are modified
      // before Ann's chat opens, so '#' has it to offer.
      String channel = ((MMThreadsFragment) Screens.newGroup(book, "Launch", "ann@chat").getContentFragment()).sessionId;
      me.modifyGroupProperty(channel, "Launch", "", true, false, false, true, 0, null);
      ChatInputFragment f = ((MMThreadsFragment) Screens.chatFromContacts(book, "ann@chat").get().getContentFragment()).inputFragment;
      f.inputEdit.setText("see");
      f.inputEdit.setSelection(3);
      f.inputEdit.getText().insert(3, "#");
      // A '#' directly after "see", inside a word, opens no list.
      assertEquals(null, f.popupMenu);
      f.inputEdit.getText().insert(4, " ");
      // After a space, '#' opens the list with the one channel.
      f.inputEdit.getText().insert(5, "#");
      SlashCommandPopupView popup = (SlashCommandPopupView) f.popupMenu;
      assertEquals(1, popup.displayItems.size());
      popup.listView.performItemClick(null, 0, 0);
      // The pick keeps the first '#' and adds "@Launch " after it, which makes the text 13
      // characters long, so the next '#' goes at 13.
      assertEquals("see# @Launch ", f.inputEdit.getText().toString());
      ShadowLooper.idleMainLooper();
      f.inputEdit.getText().insert(13, "#");
      popup = (SlashCommandPopupView) f.popupMenu;
      // Deleting the '#' at 13 clears popupMenu and dismisses its list, as with ':'.
      f.inputEdit.getText().delete(13, 14);
      assertEquals(null, f.popupMenu);
      assertFalse(popup.isShowing());
      f.inputEdit.getText().insert(13, "#");
      popup = (SlashCommandPopupView) f.popupMenu;
      f.getView().findViewById(R.id.btnSend).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(null, f.popupMenu);
      assertFalse(popup.isShowing());
   }
}
