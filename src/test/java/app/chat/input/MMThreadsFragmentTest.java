/*
 * Drives the chat session screen through its user paths. Each test seeds the messenger with
 * contacts, groups and messages, then opens a chat through ChatOpener2 or the home screen's
 * Contacts or Chats tab, clicks views, and asserts on both the screen and the messenger.
 * Robolectric only records started activities, so helpers take the next intent from a shadow and
 * build the next screen from it. A row is found by laying the list out at a fixed size and asking
 * for the holder at a message id's adapter position. Menus are driven by a long press plus an item
 * position.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.GiphyPreviewView;
import com.brivivel.zoom.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;

import app.camera2.ChatImageListActivity;
import app.camera2.ChatOpener2;
import app.camera2.StarredActivity;
import app.chat.message.view.AudioSendView;
import app.chat.message.view.GiphyMessageView;
import app.chat.message.view.MessageItemView2;
import app.chat.message.view.StarredAudioReceiveView;
import app.chat.ui.ReactionMenuDialog;
import app.chat.ui2.Meeting2ChatBottomSheet;
import app.chat.ui2.MessageItem;
import app.chat.ui2.ReactionEmojiDetailDialog;
import app.chat.ui2.VoiceTalkViewTest;
import app.tools.Views;

/** The chat session path: open a chat, send and receive, message rows, pin banner, star, delete, GIF, voice, group removed. */
@RunWith(RobolectricTestRunner.class)
public class MMThreadsFragmentTest {
   /**
    * Filled by setUp before every test; tests that run a Screens sign-in helper read the messenger
    * again from PTApp.
    */
   private ZoomMessenger messenger;

   @Before
   public void setUp() {
      // Screens.chatOfMe runs before each test and supplies the messenger that the seeding calls
      // below use.
      messenger = Screens.chatOfMe();
   }

   /** Opens the session screen the way ChatOpener2 does and returns it. */
   private MMThreadsFragment openChat(boolean group, String id) {
      // A bare FragmentActivity serves as the launcher; the intent ChatOpener2 fires from it is
      // taken from its shadow and replayed into a SimpleActivity.
      FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      // Group chats open by id and one-to-one chats by the buddy looked up from the JID; the
      // assert fails the test if the opener returns false.
      assertTrue(group ? ChatOpener2.openGroupChat(from, id) : ChatOpener2.openChat(from, messenger.getBuddyWithJID(id)));
      Intent intent = shadowOf(from).getNextStartedActivity();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      // The session fragment is taken as the first fragment of the new activity's manager; the
      // cast fails if another fragment comes first.
      return (MMThreadsFragment) activity.getSupportFragmentManager().getFragments().get(0);
   }

   /** The opened chat's list laid out in full: the row of the message. */
   private static View rowView(MMThreadsFragment f, String messageId) {
      ShadowLooper.idleMainLooper(); // the list reloads one loop after a message is sent or received
      // The list is measured 800 wide and 100000 tall so every row is laid out in one pass; with a
      // short height, off-screen rows have no view holder and the lookup below returns null.
      f.threadsView.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
      f.threadsView.layout(0, 0, 800, 100000);
      // findPositionByMsgId maps the id to its adapter position; a deleted message gives -1
      // (checked in ownDeletedMessageLeavesTheList).
      return f.threadsView.findViewHolderForAdapterPosition(f.threadsView.adapter.findPositionByMsgId(messageId)).itemView;
   }

   private static MessageItemView2 row(MMThreadsFragment f, String messageId) {
      // The cast suits standard message rows; audio, GIF and meeting-notes rows are read through
      // rowView and cast to their own classes.
      return (MessageItemView2) rowView(f, messageId);
   }

   /** Long press on the message's row, then the menu entry at this position. */
   private static void pickFromMenu(MMThreadsFragment f, String messageId, int position) {
      // The long press opens the message's menu as a dialog; the list in its decor view is clicked
      // at the position. As these tests use them, 0 is Pin, 1 Star, 2 the thread, 3 Share, 4
      // Delete on my own text or the reaction panel on Ann's, and 5 Edit.
      row(f, messageId).messagePanel.performLongClick();
      Views.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, position, position);
      // The chosen action may post work to the main looper, so the looper runs before the caller
      // asserts.
      ShadowLooper.idleMainLooper();
   }

   /** The chat with Ann as the user reaches it: my home screen's Contacts tab, her row (the chat server's emoji set comes at sign-in). */
   private static org.robolectric.android.controller.ActivityController<SimpleActivity> chatWithAnn() {
      // Signs in afresh, opens the chat from the Contacts tab, and returns the controller so a
      // test can pause and resume the chat screen.
      return Screens.chatFromContacts(Screens.contactsTab("me@example.org"), "ann@chat");
   }

   private static void confirm() {
      ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
   }

   private static String pinBanner(MMThreadsFragment f) {
      // The banner appears on a later looper pass, so pending work runs first; a null snackbar
      // means no pinned message is shown.
      ShadowLooper.idleMainLooper();
      return f.pinHelper.snackbar == null ? null
            : ((TextView) f.pinHelper.snackbar.getView().findViewById(R.id.snackbar_message)).getText().toString();
   }

   @Test
   public void sentAndReceivedMessagesShowInTheOpenedChatAndAPictureOpensTheViewer() {
      MMThreadsFragment f = openChat(false, "ann@chat");
      // The title is the buddy's name, and the empty-state text shows until the list has rows.
      assertEquals("Ann", f.titleView.getText().toString());
      assertEquals(View.VISIBLE, f.emptyTextView.getVisibility());

      // Typed text and a Send click post my message through the input fragment, as a user would.
      f.inputFragment.inputEdit.setText("hi");
      f.inputFragment.getView().findViewById(R.id.btnSend).performClick();
      ZoomMessage back = messenger.receiveMessage("ann@chat", "ann@chat", "hello back");
      // Two file entries make this a multi-picture message, which gets the multiple-message row
      // asserted below.
      ZoomMessage picture = messenger.receiveFileMessage("ann@chat", "ann@chat", 17, new String[] {"a.png", "", "1"}, new String[] {"b.png", "", "1"});
      // One idle lets the list reload after the send and the two receives; the adapter then holds
      // three messages, with mine first.
      ShadowLooper.idleMainLooper();

      assertEquals(3, f.threadsView.adapter.messages.size());
      // my text in the sent row, Ann's in the received one, her several pictures in theirs
      assertTrue(row(f, f.threadsView.adapter.messages.get(0).messageId) instanceof app.chat.message.view.TextSendView);
      assertTrue(row(f, back.getMessageID()) instanceof app.chat.message.view.TextReceiveItemView);
      assertTrue(row(f, picture.getMessageID()) instanceof app.chat.message.view.MultipleMessageReceiveView);
      assertEquals("hello back", row(f, back.getMessageID()).messageText.getText().toString());
      assertEquals("Ann", row(f, back.getMessageID()).screenNameText.getText().toString());
      assertEquals(View.GONE, f.emptyTextView.getVisibility());
      // With the chat open, Ann's two messages leave no unread count on her session.
      assertEquals(0, messenger.findSessionById("ann@chat").getUnreadMessageCount());

      // Tapping the first picture in the row's picture layout starts the image viewer, with the
      // message id as its extra.
      row(f, picture.getMessageID()).multiImageLayout.getChildAt(0).performClick();
      Intent viewer = shadowOf(f.getActivity()).getNextStartedActivity();
      assertEquals(ChatImageListActivity.class.getName(), viewer.getComponent().getClassName());
      assertEquals(picture.getMessageID(), viewer.getStringExtra("message_id"));
   }

   @Test
   public void aPickedPictureIsSentAndATapOnItsRowOpensTheViewer() {
      MMThreadsFragment f = openChat(false, "ann@chat");
      // The storage permission is granted before the click; the test then expects the GET_CONTENT
      // intent straight away.
      shadowOf(f.getActivity().getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
      // Robolectric's MimeTypeMap starts with no extensions, so png is mapped to image/png for the
      // picked file's type to resolve.
      shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
      android.net.Uri picked = android.net.Uri.parse("content://com.android.providers.downloads.documents/document/beach.png");
      // The resolver serves two bytes for the picked URI; a sent file 2 bytes long shows those
      // bytes were copied to a local path.
      shadowOf(f.getActivity().getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(new byte[] {1, 2}));

      ChatInputFragmentTest.operation(f.inputFragment, R.id.btnFile).performClick();
      org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(f.getActivity()).getNextStartedActivityForResult();
      assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
      // The picker's RESULT_OK with the picked URI is fed back to the activity that asked for it.
      shadowOf(f.getActivity()).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(picked));

      ZoomMessage sent = messenger.findSessionById("ann@chat").getLastMessage();
      assertEquals(2, new java.io.File(sent.getFileInfo(0).getLocalPath()).length());
      row(f, sent.getMessageID()).multiImageLayout.getChildAt(0).performClick();
      Intent viewer = shadowOf(f.getActivity()).getNextStartedActivity();
      assertEquals(ChatImageListActivity.class.getName(), viewer.getComponent().getClassName());
      assertEquals(sent.getMessageID(), viewer.getStringExtra("message_id"));
   }

   /** The Photo button opens the chat camera; the photo it hands back is sent and shows as a picture row. */
   @Test
   public void cameraPhotoIsSentAsAPicture() throws Exception {
      MMThreadsFragment f = openChat(false, "ann@chat");
      shadowOf(f.getActivity().getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
      f.inputFragment.getView().findViewById(R.id.btnCamera).performClick();
      org.robolectric.shadows.ShadowActivity.IntentForResult shot = shadowOf(f.getActivity()).getNextStartedActivityForResult();
      assertEquals(app.camera2.CameraActivity.class.getName(), shot.intent.getComponent().getClassName());
      // An empty temp file's path is returned as the camera's imagePath extra; the sent message's
      // local path must be exactly this path.
      String photo = java.io.File.createTempFile("photo", ".jpg").getPath();
      shadowOf(f.getActivity()).receiveResult(shot.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("imagePath", photo));

      ZoomMessage sent = messenger.findSessionById("ann@chat").getLastMessage();
      assertEquals(photo, sent.getFileInfo(0).getLocalPath());
      // One photo gives one child in the row's picture layout.
      assertEquals(1, row(f, sent.getMessageID()).multiImageLayout.getChildCount());
   }

   /**
    * Voice swaps the text field for the hold-to-talk panel; a held press shows the time and is sent as a
    * voice message of that length in the audio row; one slid up to cancel, or a tap let go at once, sends nothing; Voice again brings the field back.
    */
   @Test
   public void heldTalkButtonSendsAVoiceMessageAndSlidUpCancels() {
      MMThreadsFragment f = openChat(false, "ann@chat");
      shadowOf(f.getActivity().getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
      View voice = ChatInputFragmentTest.operation(f.inputFragment, R.id.btnVoice);
      voice.performClick();
      com.belrozo.videobox.view.mm.VoiceTalkView talk = f.inputFragment.voiceTalkView;
      // While the hold-to-talk panel shows, the text field's parent is hidden.
      assertEquals(View.GONE, ((View) f.inputFragment.inputEdit.getParent()).getVisibility());
      // the panel takes its own room: the messages keep theirs and its hint shows on the screen
      ShadowLooper.idleMainLooper();
      // The hint's top in window coordinates plus its height must stay within the root view's
      // height, so the hint is on screen while the list keeps a positive height.
      int[] hint = new int[2];
      talk.hintView.getLocationInWindow(hint);
      assertTrue(f.threadsView.getHeight() > 0);
      assertTrue(hint[1] + talk.hintView.getHeight() <= f.getView().getRootView().getHeight());
      // VoiceTalkViewTest.touch sends an event at the given y: 10 lands on the button, while -50
      // is above it, which the panel takes as a slide up.
      VoiceTalkViewTest.touch(talk.talkButton, android.view.MotionEvent.ACTION_DOWN, 10);
      // Advancing the looper clock 3500 ms lets the recording timer tick; the time shows whole
      // seconds, so 3.5 s reads 0:03.
      ShadowLooper.idleMainLooper(3500, java.util.concurrent.TimeUnit.MILLISECONDS);
      assertEquals("0:03", talk.recordView.timeView.getText().toString());
      // Releasing on the button sends the recording, and its audio row shows the same 0:03 length.
      VoiceTalkViewTest.touch(talk.talkButton, android.view.MotionEvent.ACTION_UP, 10);
      ShadowLooper.idleMainLooper();
      ZoomMessage sent = messenger.findSessionById("ann@chat").getLastMessage();
      assertEquals("0:03", ((AudioSendView) rowView(f, sent.getMessageID())).textView.getText().toString());

      // This press is held for 2 seconds, then moved and released at -50, so it is cancelled and
      // the last message is still the one sent above.
      VoiceTalkViewTest.touch(talk.talkButton, android.view.MotionEvent.ACTION_DOWN, 10);
      ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
      VoiceTalkViewTest.touch(talk.talkButton, android.view.MotionEvent.ACTION_MOVE, -50);
      VoiceTalkViewTest.touch(talk.talkButton, android.view.MotionEvent.ACTION_UP, -50);
      ShadowLooper.idleMainLooper();
      assertEquals(sent, messenger.findSessionById("ann@chat").getLastMessage());
      // A press released at once is too short to send, so again no new message lands.
      VoiceTalkViewTest.touch(talk.talkButton, android.view.MotionEvent.ACTION_DOWN, 10);
      VoiceTalkViewTest.touch(talk.talkButton, android.view.MotionEvent.ACTION_UP, 10);
      ShadowLooper.idleMainLooper();
      assertEquals(sent, messenger.findSessionById("ann@chat").getLastMessage());
      // A second Voice click swaps the panel back for the text field.
      voice.performClick();
      assertEquals(View.VISIBLE, ((View) f.inputFragment.inputEdit.getParent()).getVisibility());

      // on a short screen (landscape) the panel keeps within the screen and its hint's margin shrinks, 40dp to 4dp
      org.robolectric.RuntimeEnvironment.setQualifiers("w640dp-h200dp-land");
      // The panel is measured with an AT_MOST height so it picks its own height under the new
      // qualifiers; the margin and height checks read what this pass set.
      talk.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
      assertEquals(app.util2.UiUtils.dpToPx(talk.getContext(), 4), ((android.view.ViewGroup.MarginLayoutParams) talk.hintView.getLayoutParams()).bottomMargin);
      assertTrue(talk.getChildAt(0).getMeasuredHeight() < app.util2.UiUtils.dpToPx(talk.getContext(), 200));
   }

   /** A tapped file row opens the file: one not on the device its download page, a saved one the viewer. */
   @Test
   public void tappedFileRowOpensTheFile() throws Exception {
      // The empty second entry leaves Ann's file with no local path, so its tap is expected to
      // open the download page.
      ZoomMessage theirs = messenger.receiveFileMessage("ann@chat", "ann@chat", 10, new String[] {"plan.pdf", "", "0"});
      // My file is sent from a temp file that exists, so its tap is expected to open the viewer.
      ZoomMessage mine = messenger.getSessionById("ann@chat").sendFileMessage("notes.txt", java.io.File.createTempFile("notes", ".txt").getPath(), false);
      MMThreadsFragment f = openChat(false, "ann@chat");

      row(f, theirs.getMessageID()).multiFileLayout.getChildAt(0).performClick();
      Intent page = shadowOf(f.getActivity()).getNextStartedActivity();
      // The download page runs in a SimpleActivity, whose fragment class name travels in
      // EXTRA_FRAGMENT_CLASS.
      assertEquals(app.chat.ui2.FileTransferHelper.class.getName(), page.getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
      row(f, mine.getMessageID()).multiFileLayout.getChildAt(0).performClick();
      Intent viewer = shadowOf(f.getActivity()).getNextStartedActivity();
      ChatImageListActivity shown = Robolectric.buildActivity(ChatImageListActivity.class, viewer).setup().get();
      // The viewer is built to check where it opened: the fragment at the pager's current item
      // carries this message's id in its arguments.
      assertEquals(mine.getMessageID(), shown.fragments.get(shown.viewPager.getCurrentItem()).getArguments().getString("messageId"));
   }

   @Test
   public void topPinnedMessageShowsInTheBannerAndCanBeHidden() {
      // The pinned text has a blank line; the banner shows it with the two line breaks collapsed
      // into one.
      ZoomMessage m = messenger.getSessionById("ann@chat").sendTextMessage("remember this\n\nagain");
      messenger.pinMessage("ann@chat", m.getMessageID());
      MMThreadsFragment f = openChat(false, "ann@chat");
      assertEquals("remember this\nagain", pinBanner(f));

      // The banner's action button opens the context menu found by its tag; entry 0 is taken
      // through its listener directly, then confirmed.
      f.pinHelper.snackbar.getView().findViewById(R.id.snackbar_action_btn).performClick();
      ShadowLooper.idleMainLooper();
      ReactionMenuDialog menu = (ReactionMenuDialog) f.getParentFragmentManager().findFragmentByTag("BaseReactionContextMenuDialog");
      menu.listener.onContextMenuClick(null, 0);
      confirm();

      // Hiding takes the banner away, records that the after-hide tip was shown, and leaves one
      // entry in the cached pin history.
      assertNull(pinBanner(f));
      assertTrue(messenger.isPoppedTipsAfterHideTopPinMessage());
      assertEquals(1, messenger.getCachedPinMessageHistory("ann@chat").size());
   }

   @Test
   public void tapOnThePinnedBannerOfAnOrdinaryMessageShowsItInTheChat() {
      MMThreadsFragment f = openChat(false, "ann@chat");
      f.inputFragment.inputEdit.setText("remember this");
      f.inputFragment.getView().findViewById(R.id.btnSend).performClick();
      ShadowLooper.idleMainLooper();
      String pinned = f.threadsView.adapter.messages.get(0).messageId;
      // Thirty messages received after the pinned one push it out of a 600-pixel list, so the jump
      // below has to scroll.
      for (int i = 0; i < 30; i++) {
         messenger.receiveMessage("ann@chat", "ann@chat", "more " + i);
      }
      messenger.pinMessage("ann@chat", pinned);
      // Called only for its idle, which puts the banner on screen before it is tapped.
      pinBanner(f);

      f.pinHelper.snackbar.getView().findViewById(R.id.zm_snackbar_view).performClick();
      // Tapping the banner of an ordinary message starts no activity; it moves this list instead.
      assertNull(shadowOf(f.getActivity()).getNextStartedActivity());
      ShadowLooper.idleMainLooper(); // the jump runs after the list's pending load
      f.threadsView.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
      f.threadsView.layout(0, 0, 800, 600);
      // After layout at 600 pixels, the first visible position must be the pinned message's
      // adapter position.
      assertEquals(f.threadsView.adapter.findPositionByMsgId(pinned), f.threadsView.layoutManager.findFirstVisibleItemPosition());
   }

   /** A reply pinned on the thread screen (a first Pin called off) shows in the chat's banner once Back brings the chat forward. */
   @Test
   public void replyPinnedOnTheThreadScreenShowsInTheChatsBannerAfterBack() {
      ZoomMessage thread = messenger.getSessionById("ann@chat").sendTextMessage("plan");
      org.robolectric.android.controller.ActivityController<SimpleActivity> chatScreen = chatWithAnn();
      MMThreadsFragment chat = (MMThreadsFragment) chatScreen.get().getContentFragment();
      // Entry 2 opens the thread screen, and the chat is paused as it would be behind another
      // screen.
      pickFromMenu(chat, thread.getMessageID(), 2);
      chatScreen.pause();
      org.robolectric.android.controller.ActivityController<SimpleActivity> threadScreen =
            Robolectric.buildActivity(SimpleActivity.class, shadowOf(chatScreen.get()).getNextStartedActivity()).setup();
      MMThreadsFragment replies = (MMThreadsFragment) threadScreen.get().getContentFragment();
      replies.inputFragment.inputEdit.setText("at 5");
      replies.inputFragment.getView().findViewById(R.id.btnSend).performClick();
      String reply = messenger.getSessionById("ann@chat").getLastMessage().getMessageID();
      // The first Pin is called off with the negative button, then picked again and confirmed;
      // only the confirmed pin takes effect.
      pickFromMenu(replies, reply, 0);
      ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      pickFromMenu(replies, reply, 0);
      confirm();
      assertEquals("at 5", pinBanner(replies));

      // Once the thread screen is destroyed and the chat resumed, the chat's banner must show the
      // reply, and its snackbar must be shown or queued.
      threadScreen.pause().stop().destroy();
      chatScreen.resume();
      assertEquals("at 5", pinBanner(chat));
      assertTrue(chat.pinHelper.snackbar.isShownOrQueued());
   }

   @Test
   public void longPressedMessageIsPinnedAtTheTopAfterConfirming() {
      ZoomMessage m = messenger.getSessionById("ann@chat").sendTextMessage("release at 5");
      MMThreadsFragment f = openChat(false, "ann@chat");
      // Nothing is pinned at first, so there is no banner.
      assertNull(pinBanner(f));

      // Entry 0 on my text is Pin; confirming it puts the text in the banner.
      pickFromMenu(f, m.getMessageID(), 0);
      confirm();

      assertEquals("release at 5", pinBanner(f));
      assertEquals(0, f.lastPinError);
      // my pinned text is drawn in its own row (the pinned bubble)
      assertTrue(rowView(f, m.getMessageID()) instanceof app.chat.message.view.PreviewSendMessageView);
   }

   @Test
   public void ownDeletedMessageLeavesTheList() {
      ZoomMessage m = messenger.getSessionById("ann@chat").sendTextMessage("typo");
      MMThreadsFragment f = openChat(false, "ann@chat");
      // On my own text, entry 4 followed by confirm deletes it from the session and the adapter,
      // so findPositionByMsgId then returns -1.
      pickFromMenu(f, m.getMessageID(), 4);
      confirm();
      assertNull(messenger.getSessionById("ann@chat").getMessageById(m.getMessageID()));
      assertEquals(-1, f.threadsView.adapter.findPositionByMsgId(m.getMessageID()));
   }

   @Test
   public void starredMessageShowsItsStarAndIsInStarredMessages() {
      ZoomMessage m = messenger.receiveMessage("ann@chat", "ann@chat", "keep this");
      MMThreadsFragment f = openChat(false, "ann@chat");
      // Entry 1 on Ann's message stars it, and its row shows the star icon.
      pickFromMenu(f, m.getMessageID(), 1);
      assertEquals(View.VISIBLE, row(f, m.getMessageID()).starredIcon.getVisibility());

      StarredActivity starred = Robolectric.buildActivity(StarredActivity.class).setup().get();
      // The starred list is reached through StarredActivity's button; its adapter must hold just
      // the one starred message, with the same body.
      starred.findViewById(R.id.btnStarredMessages).performClick();
      SimpleActivity list = Robolectric.buildActivity(SimpleActivity.class, shadowOf(starred).getNextStartedActivity()).setup().get();
      ChatFragment starredMessages = (ChatFragment) list.getSupportFragmentManager().getFragments().get(0);
      assertEquals(1, starredMessages.adapter.getCount());
      assertEquals("keep this", starredMessages.adapter.messages.get(0).body);
   }

   @Test
   public void messageIsRepliedToInItsThreadAndForwarded() {
      messenger.addContact("bob@chat", "Bob", "bob@example.com");
      ZoomMessage m = messenger.receiveMessage("ann@chat", "ann@chat", "agenda");
      MMThreadsFragment f = openChat(false, "ann@chat");
      // Entry 2 opens the thread screen as a SimpleActivity, whose first fragment is another
      // session fragment for the replies.
      pickFromMenu(f, m.getMessageID(), 2);
      SimpleActivity thread = Robolectric.buildActivity(SimpleActivity.class, shadowOf(f.getActivity()).getNextStartedActivity()).setup().get();
      MMThreadsFragment replies = (MMThreadsFragment) thread.getSupportFragmentManager().getFragments().get(0);
      replies.inputFragment.inputEdit.setText("done");
      replies.inputFragment.getView().findViewById(R.id.btnSend).performClick();
      // A reply sent from the thread screen raises the parent message's comment count to 1.
      assertEquals(1, messenger.getSessionById("ann@chat").getMessageById(m.getMessageID()).getTotalCommentsCount());

      pickFromMenu(f, m.getMessageID(), 3);
      // Entry 3 starts the recent-session picker; its result is handed back through
      // onActivityResult with REQUEST_FORWARD and Bob's JID, which forwards the body to Bob's
      // session.
      assertEquals(SelectRecentSessionFragment.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
      f.onActivityResult(MMThreadsFragment.REQUEST_FORWARD, android.app.Activity.RESULT_OK,
            new Intent().putStringArrayListExtra("selectedContacts", new java.util.ArrayList<>(Arrays.asList("bob@chat"))));
      assertEquals("agenda", messenger.getSessionById("bob@chat").getLastMessage().getBody());
   }

   @Test
   public void reactionPickedFromTheMenuShowsItsCountAndPickedAgainIsTakenBack() {
      ZoomMessage m = messenger.receiveMessage("ann@chat", "ann@chat", "lunch?");
      // Ann has already reacted with this emoji, so its count starts at 1.
      m.addReaction("\uD83D\uDE00", "ann@chat");
      MMThreadsFragment f = (MMThreadsFragment) chatWithAnn().get().getContentFragment();
      // The same emoji is picked twice: the first pick adds mine and the label reads the emoji, a
      // space and 2; the second takes mine back and it reads 1.
      for (String count : new String[] {"2", "1"}) {
         pickFromMenu(f, m.getMessageID(), 4);
         assertEquals(3, f.reactionPanel.emojiPanelView.categoryBar.getChildCount());
         // Item 0 of the emoji panel is the first emoji, which the label check expects to be the
         // one Ann used; after a pick the panel hides.
         f.reactionPanel.emojiPanelView.onItemClick(null, 0);
         assertEquals("\uD83D\uDE00 " + count, ((TextView) row(f, m.getMessageID()).reactionLabels.getChildAt(0)).getText().toString());
         assertEquals(View.GONE, f.reactionPanel.panelView.getVisibility());
      }
   }

   @Test
   public void reactionsAndMeetingCardOpenTheirSheets() {
      ZoomMessage m = messenger.receiveMessage("ann@chat", "ann@chat", "lunch?");
      m.addReaction("\uD83D\uDC4D", "ann@chat");
      // The card message has an empty body; setMeetingCard attaches a summary titled Standup, so
      // its row shows the meeting panel.
      ZoomMessage card = messenger.receiveMessage("ann@chat", "ann@chat", "");
      MessageItem.CardSummary summary = new MessageItem.CardSummary();
      summary.title = "Standup";
      card.setMeetingCard(summary, null, 0, 1);
      MMThreadsFragment f = openChat(false, "ann@chat");

      // Tapping the reaction label opens the detail dialog, found by its class-name tag, with the
      // tapped emoji in its sessionId field.
      row(f, m.getMessageID()).reactionLabels.getChildAt(0).performClick();
      ShadowLooper.idleMainLooper();
      ReactionEmojiDetailDialog reactions = (ReactionEmojiDetailDialog) f.getParentFragmentManager().findFragmentByTag(ReactionEmojiDetailDialog.class.getName());
      assertEquals("\uD83D\uDC4D", reactions.sessionId);

      // Tapping the meeting panel opens the bottom sheet for this card's message id.
      rowView(f, card.getMessageID()).findViewById(R.id.panelMeetingInfo).performClick();
      ShadowLooper.idleMainLooper();
      Meeting2ChatBottomSheet sheet = (Meeting2ChatBottomSheet) f.getParentFragmentManager().findFragmentByTag(Meeting2ChatBottomSheet.class.getName());
      assertEquals(card.getMessageID(), sheet.messageId);
   }

   @Test
   public void gifTappedInTheStickerPanelIsPreviewedToShuffleAndSendOrCancel() {
      MMThreadsFragment f = openChat(false, "ann@chat");
      // The emoji button, then the GIF tab; a search is run through the search IME action, and
      // tapping the first result adds a preview row to the list.
      f.inputFragment.getView().findViewById(R.id.btnEmoji).performClick();
      f.inputFragment.stickerInputView.giphyTab.performClick();
      GiphyPreviewView picker = f.inputFragment.stickerInputView.giphyPreview;
      picker.editText.setText(" Cat");
      picker.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
      picker.gridView.performItemClick(null, 0, 0);
      ShadowLooper.idleMainLooper();

      GiphyMessageView row = (GiphyMessageView) rowView(f, f.threadsView.adapter.messages.get(0).messageId);
      // The preview row shows its sending controls until it is sent.
      assertEquals(View.VISIBLE, row.sendingView.getVisibility());
      // Shuffle swaps the preview's GIF and the list rebinds, so the row is fetched again before
      // its source is checked against the gif-catdance local path.
      row.shuffleButton.performClick();
      ShadowLooper.idleMainLooper();
      row = (GiphyMessageView) rowView(f, f.threadsView.adapter.messages.get(0).messageId);
      assertEquals(messenger.getGiphyInfo("gif-catdance").getLocalPath(), row.bubbleView.gifSource);
      // Send posts a GIF message with that id, and the new row hides its sending controls.
      row.sendButton.performClick();

      ZoomMessage sent = messenger.getSessionById("ann@chat").getLastMessage();
      assertEquals("gif-catdance", sent.getGiphyID());
      assertEquals(View.GONE, ((GiphyMessageView) rowView(f, sent.getMessageID())).sendingView.getVisibility());
      // A second preview is cancelled from its row, leaving only the sent message in the adapter.
      picker.gridView.performItemClick(null, 0, 0);
      ShadowLooper.idleMainLooper();
      ((GiphyMessageView) rowView(f, f.threadsView.adapter.messages.get(1).messageId)).cancelButton.performClick();
      assertEquals(1, f.threadsView.adapter.messages.size());
   }

   /** A GIF preview is mine alone until Send: the Chats tab's row keeps the message sent before it, then shows the sent GIF. */
   @Test
   public void gifPreviewIsNotTheChatsLastMessageUntilSent() {
      AddrBookFragment book = Screens.contactsTab("me@example.org");
      MMThreadsFragment f = (MMThreadsFragment) Screens.chatFromContacts(book, "ann@chat").get().getContentFragment();
      f.inputFragment.inputEdit.setText("lunch?");
      f.inputFragment.getView().findViewById(R.id.btnSend).performClick();
      f.inputFragment.getView().findViewById(R.id.btnEmoji).performClick();
      f.inputFragment.stickerInputView.giphyTab.performClick();
      GiphyPreviewView picker = f.inputFragment.stickerInputView.giphyPreview;
      picker.editText.setText(" Dog");
      picker.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
      picker.gridView.performItemClick(null, 0, 0);

      app.camera2.ConfActivity3 home = (app.camera2.ConfActivity3) book.getActivity();
      ChatsListContext chats = Screens.tab(home, com.belrozo.videobox.view.IMView.TAB_CHATS, ChatsListContext.class);
      // The preview is still unsent, so the Chats tab's row keeps showing the text sent before it.
      assertEquals("lunch?", HomeTabsTest.row(chats, "ann@chat").lastMessageText);
      ((GiphyMessageView) rowView(f, f.threadsView.adapter.messages.get(1).messageId)).sendButton.performClick();
      ShadowLooper.idleMainLooper();
      // After Send the row shows the single-image summary string in place of the text.
      assertEquals(home.getString(R.string.zm_sip_sms_summary_single_image_187397), HomeTabsTest.row(chats, "ann@chat").lastMessageText);
   }

   /** A message sent by mistake and deleted leaves the Chats tab's row, which shows the message now last. */
   @Test
   public void deletedLastMessageLeavesTheChatsRow() {
      AddrBookFragment book = Screens.contactsTab("me@example.org");
      MMThreadsFragment f = (MMThreadsFragment) Screens.chatFromContacts(book, "ann@chat").get().getContentFragment();
      // Two texts are sent, and the Chats row shows the second.
      for (String text : new String[] {"lunch?", "lnch"}) {
         f.inputFragment.inputEdit.setText(text);
         f.inputFragment.getView().findViewById(R.id.btnSend).performClick();
      }
      ChatsListContext chats = Screens.tab((app.camera2.ConfActivity3) book.getActivity(), com.belrozo.videobox.view.IMView.TAB_CHATS, ChatsListContext.class);
      assertEquals("lnch", HomeTabsTest.row(chats, "ann@chat").lastMessageText);
      // Entry 4 on the last text, confirmed, deletes it, so the row falls back to the first text.
      pickFromMenu(f, messenger.getSessionById("ann@chat").getLastMessage().getMessageID(), 4);
      confirm();
      assertEquals("lunch?", HomeTabsTest.row(chats, "ann@chat").lastMessageText);
   }

   /** A thread counts only its sent replies still there: not a GIF previewed on the thread screen, nor a reply deleted there. */
   @Test
   public void threadCountsNeitherAGifPreviewNorADeletedReply() {
      ZoomMessage m = messenger.receiveMessage("ann@chat", "ann@chat", "agenda");
      MMThreadsFragment f = (MMThreadsFragment) chatWithAnn().get().getContentFragment();
      // Entry 2 opens the thread screen, whose input is used below.
      pickFromMenu(f, m.getMessageID(), 2);
      SimpleActivity thread = Robolectric.buildActivity(SimpleActivity.class, shadowOf(f.getActivity()).getNextStartedActivity()).setup().get();
      MMThreadsFragment replies = (MMThreadsFragment) thread.getContentFragment();
      replies.inputFragment.getView().findViewById(R.id.btnEmoji).performClick();
      replies.inputFragment.stickerInputView.giphyTab.performClick();
      GiphyPreviewView picker = replies.inputFragment.stickerInputView.giphyPreview;
      picker.editText.setText("dog");
      picker.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
      picker.gridView.performItemClick(null, 0, 0);
      // A GIF picked on the thread screen is only previewed, so the parent's comment count stays
      // 0.
      assertEquals(0, m.getTotalCommentsCount());

      replies.inputFragment.inputEdit.setText("done");
      replies.inputFragment.getView().findViewById(R.id.btnSend).performClick();
      assertEquals(1, m.getTotalCommentsCount());
      // On the thread screen, entry 3 on my reply, confirmed, deletes it and brings the count back
      // to 0.
      pickFromMenu(replies, messenger.getSessionById("ann@chat").getLastMessage().getMessageID(), 3);
      confirm();
      assertEquals(0, m.getTotalCommentsCount());
   }

   @Test
   public void voiceMessageShowsInTheAudioRowAndATapPlaysIt() throws Exception {
      String path = java.io.File.createTempFile("voice", ".amr").getPath();
      // ShadowMediaPlayer needs media info for a data source before a player can prepare it; a
      // 1000 ms duration with no preparation delay is registered for the temp file.
      ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
      // The voice file carries that temp path as its second entry, so its row has something to
      // play.
      ZoomMessage voice = messenger.receiveFileMessage("ann@chat", "ann@chat", 3, new String[] {"voice.amr", path, "0"});
      MMThreadsFragment f = openChat(false, "ann@chat");

      ((StarredAudioReceiveView) rowView(f, voice.getMessageID())).performClick();
      // The tapped row becomes the playing item, and the screen's media player is playing.
      assertEquals(voice.getMessageID(), f.playingItem.messageId);
      assertTrue(f.mediaPlayer.isPlaying());
   }

   @Test
   public void threadWithRepliesOpensItsComments() {
      ZoomMessage thread = messenger.getSessionById("ann@chat").sendTextMessage("plan");
      // With a reply on it, a tap on the thread's text panel opens the comments screen,
      // ChatDialogHandler, not a menu.
      messenger.getSessionById("ann@chat").sendReply(thread.getMessageID(), "ok");
      MMThreadsFragment f = openChat(false, "ann@chat");
      row(f, thread.getMessageID()).textMessagePanel.performClick();
      Intent started = shadowOf(f.getActivity()).getNextStartedActivity();
      assertEquals(app.chat.ui2.ChatDialogHandler.class.getName(), started.getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
   }

   /** Removed from a group by another member: the open comments screen closes, and the group's chat after OK. */
   @Test
   public void groupRemovedByItsOwnerClosesTheChatAfterOk() {
      String owner = "bob@chat";
      messenger.addContact(owner, "Bob", "bob@example.com");
      String gid = messenger.makeGroup(Arrays.asList(owner), "Team", false);
      ZoomMessage thread = messenger.getSessionById(gid).sendTextMessage("plan");
      // The thread gets a reply, so its tap opens the comments screen, which is built before the
      // removal.
      messenger.getSessionById(gid).sendReply(thread.getMessageID(), "ok");
      MMThreadsFragment f = openChat(true, gid);
      assertTrue(((TextView) f.titleView).getText().toString().startsWith("Team"));
      row(f, thread.getMessageID()).textMessagePanel.performClick();
      SimpleActivity comments = Robolectric.buildActivity(SimpleActivity.class, shadowOf(f.getActivity()).getNextStartedActivity()).setup().get();

      // Bob removes me from the group; after one idle the comments screen is already finishing,
      // while the chat waits for OK on its dialog.
      messenger.removeBuddyFromGroupBy(gid, "me@chat", owner);
      ShadowLooper.idleMainLooper();
      assertTrue(comments.isFinishing());
      Dialog d = ShadowDialog.getLatestDialog();
      ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();

      // After OK the group's session is gone and the chat finishes.
      assertNull(messenger.findSessionById(gid));
      assertTrue(f.getActivity().isFinishing());
   }

   /** Removed while the group's chat is closed, its row on the Chats tab opens it with the notice; a message typed there (the mistake) is refused; OK closes the chat and takes the row away. */
   @Test
   public void removedWhileTheChatIsClosedTheChatSaysSoWhenOpened() {
      app.camera2.ConfActivity3 home = Screens.homeOfAnn();
      ZoomMessenger me = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger();
      me.addContact("bo@chat", "Bo", "bo@example.org");
      String team = me.makeGroup(Arrays.asList("bo@chat"), "Team", false);
      // The removal happens before the chat is ever opened, so the notice must appear when it is
      // opened from the Chats tab.
      me.removeBuddyFromGroupBy(team, me.getMyself().getJid(), "bo@chat");
      SimpleActivity chat = fromChatsTab(home, team);
      MMThreadsFragment f = (MMThreadsFragment) chat.getContentFragment();
      f.inputFragment.inputEdit.setText("still in?");
      f.inputFragment.getView().findViewById(R.id.btnSend).performClick();
      // The send is refused: the group's session still has no last message.
      assertNull(me.findSessionById(team).getLastMessage());
      Dialog d = ShadowDialog.getLatestDialog();
      assertEquals(home.getString(R.string.zm_mm_group_removed_by_owner_59554), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
      ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(chat.isFinishing());
      me.receiveMessage(team, "bo@chat", "more news"); // the group sends one who left it nothing
      ShadowLooper.idleMainLooper();
      // The removed group's row is gone from the Chats tab.
      assertNull(HomeTabsTest.row(Screens.tab(home, com.belrozo.videobox.view.IMView.TAB_CHATS, ChatsListContext.class), team));
   }

   @Test
   public void tappedLinkCanBeCopied() {
      messenger.receiveMessage("ann@chat", "ann@chat", "notes at https://example.com/notes");
      MMThreadsFragment f = openChat(false, "ann@chat");

      // Tapping the text panel of a message with a link opens a list dialog; entry 1 copies the
      // link to the clipboard.
      row(f, f.threadsView.adapter.messages.get(0).messageId).textMessagePanel.performClick();
      Views.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);

      android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
            f.getActivity().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
      assertEquals("https://example.com/notes", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
   }

   /** During a phone call, joining asks first and ends the call (ExistingCallClickListener). */
   @Test
   public void tappedMeetingNumberJoinsThatMeeting() {
      messenger.receiveMessage("ann@chat", "ann@chat", "join me: 987 654 3210");
      MMThreadsFragment f = openChat(false, "ann@chat");
      com.belrozo.videobox.sip.server.ISIPCallAPI phone = com.belrozo.videobox.sip.server.ISIPCallAPI.getInstance();
      // A phone call is placed first; the finally block resets the phone API so that a failure
      // leaves no call behind for later tests.
      phone.callPeer("+15550100", "Bob");
      try {
         row(f, f.threadsView.adapter.messages.get(0).messageId).textMessagePanel.performClick();
         ShadowLooper.idleMainLooper();
         // The tap asks before joining, so there is no conference until the positive button, which
         // also ends the call.
         assertFalse(com.belrozo.videobox.confapp.ConfMgr.getInstance().isConfConnected());
         ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
         ShadowLooper.idleMainLooper();
         assertFalse(app.im.util.SipCallManager.getInstance().hasActiveCalls());
      } finally {
         phone.reset();
      }
      assertTrue(com.belrozo.videobox.confapp.ConfMgr.getInstance().isConfConnected());
      // The spaced digits in the text are joined as meeting 9876543210.
      assertEquals(9876543210L, com.belrozo.videobox.confapp.ConfMgr.getInstance().getConfContext().getConfNumber());
      // in that meeting, the number again: the meeting screen comes back with no question; another's asks to leave for it
      shadowOf(f.getActivity()).clearNextStartedActivities();
      row(f, f.threadsView.adapter.messages.get(0).messageId).textMessagePanel.performClick();
      // Tapped again while in that meeting, the number leaves the same conference in place.
      assertEquals(9876543210L, com.belrozo.videobox.confapp.ConfMgr.getInstance().getConfContext().getConfNumber());
      messenger.receiveMessage("ann@chat", "ann@chat", "or 234 567 8901");
      ShadowLooper.idleMainLooper();
      shadowOf(f.getActivity()).clearNextStartedActivities();
      row(f, f.threadsView.adapter.messages.get(1).messageId).textMessagePanel.performClick();
      // The other number's tap starts the meeting screen, which shows SwitchCallDialog to ask
      // about leaving for it.
      meeting.api.ConfMainActivity screen = Robolectric.buildActivity(meeting.api.ConfMainActivity.class,
            shadowOf(f.getActivity()).getNextStartedActivity()).setup().get();
      ShadowLooper.idleMainLooper();
      assertTrue(screen.getSupportFragmentManager().findFragmentByTag(app.meeting.dialog.SwitchCallDialog.class.getName()) != null);
      // The test leaves the meeting so later tests start without a conference.
      com.belrozo.videobox.confapp.ConfMgr.getInstance().leaveConference();
   }

   /** The date divider above a message shows its date and time. */
   @Test
   public void dateDividerShowsTheTimeOfTheMessageBelowIt() {
      SimpleActivity screen = chatWithAnn().get();
      MMThreadsFragment f = (MMThreadsFragment) screen.getContentFragment();
      // The message arrives after the chat is open; rowView lays out the list, and the last
      // TimeMessageView child found gives the divider text.
      ZoomMessage m = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger().receiveMessage("ann@chat", "ann@chat", "hello");
      rowView(f, m.getMessageID());
      String divider = null;
      for (int i = 0; i < f.threadsView.getChildCount(); i++) {
         if (f.threadsView.getChildAt(i) instanceof app.chat.message.view.TimeMessageView) {
            divider = ((app.chat.message.view.TimeMessageView) f.threadsView.getChildAt(i)).messageView.getText().toString();
         }
      }
      // The expected text is the message's server-side time formatted by the app's own
      // date-and-time helper.
      assertEquals(app.util2.AppUtils.formatDateAndTime(screen, m.getServerSideTime()), divider);
   }

   /** Edit on my message puts its text in the input; offline the send is refused and the edit stays, online the message changes in place. */
   @Test
   public void ownMessageIsEditedFromItsMenu() {
      MMThreadsFragment f = (MMThreadsFragment) chatWithAnn().get().getContentFragment();
      ZoomMessenger me = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger();
      f.inputFragment.inputEdit.setText("lunch at 1");
      f.inputFragment.getView().findViewById(R.id.btnSend).performClick();
      String id = me.getSessionById("ann@chat").getLastMessage().getMessageID();
      // Entry 5 on my text is Edit, which copies the text into the input.
      pickFromMenu(f, id, 5);
      assertEquals("lunch at 1", f.inputFragment.inputEdit.getText().toString());
      f.inputFragment.inputEdit.setText("lunch at 2");
      // A send while the connection is down is refused: the row keeps the old text and hides the
      // edited label.
      me.setConnectionGood(false);
      f.inputFragment.getView().findViewById(R.id.btnSend).performClick();
      me.setConnectionGood(true);
      ShadowLooper.idleMainLooper();
      assertEquals("lunch at 1", row(f, id).messageText.getText().toString());
      assertEquals(View.GONE, row(f, id).editTimeText.getVisibility());
      // The new text is still in the field, so Send online replaces the message in place and shows
      // the edited label.
      f.inputFragment.getView().findViewById(R.id.btnSend).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals("lunch at 2", row(f, id).messageText.getText().toString());
      assertEquals("Edited", row(f, id).editTimeText.getText().toString()); // shown once edited
      assertEquals(View.VISIBLE, row(f, id).editTimeText.getVisibility());
      // Ann edits hers: it says so too
      String hers = me.receiveMessage("ann@chat", "ann@chat", "ok").getMessageID();
      assertEquals(View.GONE, row(f, hers).editTimeText.getVisibility());
      // receiveEdit applies Ann's edit, and her row shows the new text and the edited label.
      me.receiveEdit("ann@chat", hers, "ann@chat", "ok, 2 then");
      assertEquals("ok, 2 then", row(f, hers).messageText.getText().toString());
      assertEquals(View.VISIBLE, row(f, hers).editTimeText.getVisibility());
      // Edits add no messages, so two remain; the input is emptied and editingMessage cleared.
      assertEquals(2, me.getSessionById("ann@chat").getMessageCount());
      assertEquals("", f.inputFragment.inputEdit.getText().toString());
      assertNull(f.inputFragment.editingMessage);
      // Edit again, changed my mind: the field emptied, what is typed next posts anew and the message stays
      pickFromMenu(f, id, 5);
      // Emptying the field leaves edit mode, so the next text is a third message and mine keeps
      // its text.
      f.inputFragment.inputEdit.setText("");
      f.inputFragment.inputEdit.setText("dessert?");
      f.inputFragment.getView().findViewById(R.id.btnSend).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals("lunch at 2", row(f, id).messageText.getText().toString());
      assertEquals(3, me.getSessionById("ann@chat").getMessageCount());
   }

   /** Hold-to-talk with the device's microphone muted records nothing and says so; unmuted it records. */
   @Test
   public void holdToTalkIsRefusedWhileTheMicrophoneIsMuted() {
      MMThreadsFragment f = (MMThreadsFragment) chatWithAnn().get().getContentFragment();
      shadowOf(f.getActivity().getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
      android.media.AudioManager audio = (android.media.AudioManager) f.getActivity().getSystemService(android.content.Context.AUDIO_SERVICE);
      // With the microphone muted, the touch shows RecordMutedDialog and the talk state stays 0;
      // unmuted, the same touch sets it to 1.
      audio.setMicrophoneMute(true);
      ChatInputFragmentTest.operation(f.inputFragment, R.id.btnVoice).performClick();
      com.belrozo.videobox.view.mm.VoiceTalkView talk = f.inputFragment.voiceTalkView;
      VoiceTalkViewTest.touch(talk.talkButton, android.view.MotionEvent.ACTION_DOWN, 10);
      ShadowLooper.idleMainLooper();
      assertTrue(f.getActivity().getSupportFragmentManager().findFragmentByTag("RecordMutedDialog") instanceof app.meeting.dialogs.RecordMutedDialog);
      assertEquals(0, talk.state);
      audio.setMicrophoneMute(false);
      VoiceTalkViewTest.touch(talk.talkButton, android.view.MotionEvent.ACTION_DOWN, 10);
      assertEquals(1, talk.state);
   }

   /**
    * A message forwarded while offline fails and shows its error icon. Offline, Resend says the network is
    * unavailable (SessionActionClickListener) and Delete takes another away (it never reached the chat server); online,
    * Resend sends it.
    */
   @Test
   public void failedMessageIsResentOrDeletedFromItsErrorIcon() {
      MMThreadsFragment f = (MMThreadsFragment) chatWithAnn().get().getContentFragment();
      ZoomMessenger me = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger();
      ZoomChatSession ann = me.getSessionById("ann@chat");
      ZoomMessage agenda = me.receiveMessage("ann@chat", "ann@chat", "agenda");
      // With the connection down, the forwarded copy lands in Ann's chat in the send-failed state.
      me.setConnectionGood(false);
      ZoomMessage failed = forwardToAnn(f, agenda);
      assertEquals(ZoomMessage.STATE_SEND_FAILED, failed.getMessageState());
      // Resend while offline shows the network toast and keeps the message.
      retry(f, failed, 0);
      assertEquals("Network unavailable", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
      ZoomMessage other = forwardToAnn(f, agenda);
      // Delete on the second failed copy takes it out of the list.
      retry(f, other, 1);
      assertEquals(-1, f.threadsView.adapter.findPositionByMsgId(other.getMessageID()));
      me.setConnectionGood(true);
      // Online, Resend takes the failed row away; Ann's session then holds two messages, her
      // agenda and the resent copy (three before, less the deleted one), and the new last row has
      // no error icon.
      retry(f, failed, 0);
      assertEquals(-1, f.threadsView.adapter.findPositionByMsgId(failed.getMessageID()));
      assertEquals(View.GONE, row(f, ann.getLastMessage().getMessageID()).statusImage.getVisibility());
      assertEquals(2, ann.getMessageCount());
   }

   /** The message's Share, to the chat with Ann: the copy that lands there. */
   private static ZoomMessage forwardToAnn(MMThreadsFragment f, ZoomMessage m) {
      // Share is entry 3; the forward picker's result is passed in with Ann's JID, so the copy
      // becomes her session's last message.
      pickFromMenu(f, m.getMessageID(), 3);
      f.onActivityResult(MMThreadsFragment.REQUEST_FORWARD, android.app.Activity.RESULT_OK,
            new Intent().putStringArrayListExtra("selectedContacts", new java.util.ArrayList<>(Arrays.asList("ann@chat"))));
      ShadowLooper.idleMainLooper();
      return com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger().getSessionById("ann@chat").getLastMessage();
   }

   /** The failed message's error icon tapped, then Resend (0) or Delete (1). */
   private static void retry(MMThreadsFragment f, ZoomMessage failed, int pick) {
      // The error icon must be visible before it is tapped; the list dialog it opens is then
      // clicked at the pick position.
      View icon = row(f, failed.getMessageID()).statusImage;
      assertEquals(View.VISIBLE, icon.getVisibility());
      icon.performClick();
      Views.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, pick, pick);
      ShadowLooper.idleMainLooper();
   }

   /** A phone number tapped in a message opens the home screen's Call / Copy page (Copy puts it on the clipboard); the sender's avatar her profile. */
   @Test
   public void tappedPhoneNumberOpensCallOrCopyAndTheAvatarTheProfile() {
      AddrBookFragment book = Screens.contactsTab("me@example.org");
      ZoomMessage m = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger().receiveMessage("ann@chat", "ann@chat", "call me on +1 415 555 0100");
      MMThreadsFragment f = (MMThreadsFragment) Screens.chatFromContacts(book, "ann@chat").get().getContentFragment();
      TextView text = row(f, m.getMessageID()).messageText;
      // The text's URLSpans are collected; exactly one covers the number, and its click opens the
      // Call/Copy page from the home activity.
      android.text.style.URLSpan[] links = ((android.text.Spanned) text.getText()).getSpans(0, text.length(), android.text.style.URLSpan.class);
      assertEquals(1, links.length); // one link on the number
      links[0].onClick(text);
      ShadowLooper.idleMainLooper();
      SimpleActivity page = Robolectric.buildActivity(SimpleActivity.class, shadowOf(book.getActivity()).getNextStartedActivity()).setup().get();
      page.findViewById(R.id.btnCopy).performClick();
      android.content.ClipboardManager clipboard = (android.content.ClipboardManager) page.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
      // The copied number keeps only its digits: the plus sign and the spaces are dropped.
      assertEquals("14155550100", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
      // the sender's avatar opens her profile
      row(f, m.getMessageID()).avatarView.performClick();
      // The profile opens as a SimpleActivity whose fragment class is AddrBookItemType.
      assertEquals(AddrBookItemType.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
   }

   /** A text file of the chat that is on the device shows its content in the viewer. */
   @Test
   public void textFileOnTheDeviceShowsItsContent() throws Exception {
      java.io.File txt = java.io.File.createTempFile("notes", ".txt");
      // The file has no trailing newline; the viewer ends each line with one, so the expected text
      // is the same lines plus a final newline.
      java.nio.file.Files.write(txt.toPath(), "agenda\nlunch".getBytes());
      AddrBookFragment book = Screens.contactsTab("me@example.org");
      ZoomMessage mine = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger().getSessionById("ann@chat").sendFileMessage("notes.txt", txt.getPath(), false);
      MMThreadsFragment f = (MMThreadsFragment) Screens.chatFromContacts(book, "ann@chat").get().getContentFragment();
      row(f, mine.getMessageID()).multiFileLayout.getChildAt(0).performClick();
      ChatImageListActivity shown = Robolectric.buildActivity(ChatImageListActivity.class, shadowOf(f.getActivity()).getNextStartedActivity()).setup().get();
      ShadowLooper.idleMainLooper();
      TextView content = shown.fragments.get(shown.viewPager.getCurrentItem()).getView().findViewById(R.id.txtContent);
      // The file is read off the main thread; the loop polls up to 100 times, 20 ms apart with an
      // idle each, so it waits about 2 seconds at most.
      for (int i = 0; i < 100 && content.length() == 0; i++) {
         Thread.sleep(20);
         ShadowLooper.idleMainLooper();
      }
      assertEquals("agenda\nlunch\n", content.getText().toString());
   }

   /** A second text file set on the reader shows only its own content. */
   @Test
   public void textReaderShowsOnlyTheSecondFile() throws Exception {
      java.io.File first = java.io.File.createTempFile("notes", ".txt"), second = java.io.File.createTempFile("plan", ".txt");
      java.nio.file.Files.write(first.toPath(), "agenda".getBytes());
      java.nio.file.Files.write(second.toPath(), "lunch".getBytes());
      com.belrozo.videobox.view.ZMFileReaderTextView reader = new com.belrozo.videobox.view.ZMFileReaderTextView(org.robolectric.RuntimeEnvironment.getApplication(), null);
      // The two files are set in turn, each load task given time to reach FINISHED, and the reader
      // must then show only the second file plus a newline.
      for (java.io.File file : new java.io.File[] {first, second}) {
         reader.setTxtFile(file.getPath());
         for (int i = 0; i < 100 && !reader.loadTask.getStatus().equals(android.os.AsyncTask.Status.FINISHED); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
         }
      }
      assertEquals("lunch\n", reader.getText().toString());
   }

   /** On the comments screen a long-pressed comment is pinned after its confirm (Cancel pins nothing), my comment deleted; deleting the thread closes the screen. */
   @Test
   public void commentsScreenPinsAndDeletesCommentsAndClosesWithItsThread() {
      AddrBookFragment book = Screens.contactsTab("me@example.org");
      ZoomChatSession ann = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger().getSessionById("ann@chat");
      ZoomMessage thread = ann.sendTextMessage("plan");
      ZoomMessage ok = ann.sendReply(thread.getMessageID(), "ok");
      ZoomMessage typo = ann.sendReply(thread.getMessageID(), "tpyo");
      MMThreadsFragment f = (MMThreadsFragment) Screens.chatFromContacts(book, "ann@chat").get().getContentFragment();
      row(f, thread.getMessageID()).textMessagePanel.performClick();
      SimpleActivity screen = Robolectric.buildActivity(SimpleActivity.class, shadowOf(f.getActivity()).getNextStartedActivity()).setup().get();
      app.chat.ui2.ChatDialogHandler comments = (app.chat.ui2.ChatDialogHandler) screen.getContentFragment();
      // Cancel, then OK, on the same comment: only the confirmed pin sets a top pin message.
      for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
         longPressComment(comments, ok.getMessageID(), 0);
         ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
         ShadowLooper.idleMainLooper();
         assertEquals(button == DialogInterface.BUTTON_POSITIVE, ann.getTopPinMessage() != null);
      }
      // The top pin's message guid is the comment's id.
      assertEquals(ok.getMessageID(), ann.getTopPinMessage().getMessage().getGuid());
      // On the comments screen, entry 1 on my comment is Delete; confirmed, it leaves the session
      // and the comments list no longer finds its key.
      longPressComment(comments, typo.getMessageID(), 1);
      confirm();
      assertNull(ann.getMessageById(typo.getMessageID()));
      assertEquals(-1, comments.commentsView.R0.indexOfItemKey(typo.getMessageID()));

      // Deleting the thread from the chat (entry 4) finishes the open comments screen.
      pickFromMenu(f, thread.getMessageID(), 4);
      confirm();
      assertTrue(screen.isFinishing());
   }

   /** The comment's row on the comments screen long-pressed, then its menu's entry at this position. */
   private static void longPressComment(app.chat.ui2.ChatDialogHandler comments, String messageId, int position) {
      // The same tall layout as rowView, so every comment row has a view holder before the lookup
      // by key.
      comments.commentsView.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
      comments.commentsView.layout(0, 0, 800, 100000);
      ((MessageItemView2) comments.commentsView.findViewHolderForAdapterPosition(comments.commentsView.R0.indexOfItemKey(messageId)).itemView)
            .textMessagePanel.performLongClick();
      Views.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, position, position);
      ShadowLooper.idleMainLooper();
   }

   /** An account with data-loss prevention on is told at sign-in; its Share of a text the policy asks about asks first (Cancel shares nothing). */
   @Test
   public void dlpAccountIsToldAtSignInAndItsShareAsksFirst() {
      AddrBookFragment book = Screens.contactsTab("kim@secure.example.org");
      ShadowLooper.idleMainLooper();
      // Signing in as this account starts a HostActivity with the DLP notice; OK closes only the
      // notice, and isDlpNewEnabled reads false afterwards.
      app.camera2.HostActivity notice = Robolectric.buildActivity(app.camera2.HostActivity.class, shadowOf(book.getActivity()).getNextStartedActivity()).setup().get();
      androidx.fragment.app.DialogFragment told = (androidx.fragment.app.DialogFragment) notice.getSupportFragmentManager().findFragmentByTag("DlpEnableDialog");
      ((androidx.appcompat.app.AlertDialog) told.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(!com.belrozo.videobox.util.PtUtils.isDlpNewEnabled());
      assertTrue(notice.isFinishing() && !book.getActivity().isFinishing());
      ZoomMessage m = messenger.receiveMessage("ann@chat", "ann@chat", "my card number is 4111");
      MMThreadsFragment f = (MMThreadsFragment) Screens.chatFromContacts(book, "ann@chat").get().getContentFragment();
      // Share (entry 3) on the flagged text asks first: Cancel starts nothing, while OK starts the
      // share picker.
      for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
         pickFromMenu(f, m.getMessageID(), 3);
         ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
         ShadowLooper.idleMainLooper();
         assertEquals(button == DialogInterface.BUTTON_NEGATIVE, shadowOf(f.getActivity()).getNextStartedActivity() == null);
      }
   }

   /** The account's information barrier stops a chat with Bob ("Communication restricted"); Ann's chat opens. */
   @Test
   public void informationBarrierStopsAChatWithTheBarredContact() {
      messenger.addContact("bob@chat", "Bob", "bob@example.com");
      AddrBookFragment book = Screens.contactsTab("lee@barrier.example.org");
      ShadowLooper.idleMainLooper();
      // For the barrier account, tapping Bob's contact starts no chat and shows BarrierInfoDialog,
      // while Ann's chat still opens.
      book.contactList.getListView().performItemClick(null, Screens.contactRow(book, "bob@chat"), 0);
      ShadowLooper.idleMainLooper();
      assertNull(shadowOf(book.getActivity()).getNextStartedActivity());
      assertTrue(book.getActivity().getSupportFragmentManager().findFragmentByTag(app.meeting.dialogs.BarrierInfoDialog.class.getName())
            instanceof app.meeting.dialogs.BarrierInfoDialog);
      assertEquals("Ann", ((MMThreadsFragment) Screens.chatFromContacts(book, "ann@chat").get().getContentFragment()).titleView.getText().toString());
      // Bob writes; his row on the Chats tab opens his chat, which tells of the barrier and closes after "Got it"
      messenger.receiveMessage("bob@chat", "bob@chat", "hi");
      // Bob's message gives him a Chats row; his chat opens with the barrier dialog and finishes
      // after its positive button.
      SimpleActivity chat = fromChatsTab((app.camera2.ConfActivity3) book.getActivity(), "bob@chat");
      ShadowLooper.idleMainLooper();
      app.meeting.dialogs.BarrierInfoDialog barrier = (app.meeting.dialogs.BarrierInfoDialog) chat.getSupportFragmentManager().findFragmentByTag(app.meeting.dialogs.BarrierInfoDialog.class.getName());
      ((androidx.appcompat.app.AlertDialog) barrier.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(chat.isFinishing());
   }

   /** A chat the account keeps end-to-end encrypted shows its mark, whose tap tells what it cannot do; another chat shows none. */
   @Test
   public void encryptedChatShowsItsMarkAndItsHint() {
      messenger.addContact("cy@chat", "Cy", "cy@example.com");
      AddrBookFragment book = Screens.contactsTab("lee@barrier.example.org");
      // Cy's chat shows no E2E mark.
      assertEquals(View.GONE, Screens.chatFromContacts(book, "cy@chat").get().findViewById(R.id.imgE2EFlag).getVisibility());
      SimpleActivity chat = Screens.chatFromContacts(book, "ann@chat").get();
      chat.findViewById(R.id.imgE2EFlag).performClick();
      ShadowLooper.idleMainLooper();
      String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
      // Only the first 30 characters of the hint formatted with an empty argument are compared, so
      // the argument in the shown text does not matter.
      assertTrue(shown.startsWith(chat.getString(R.string.zm_mm_lbl_e2e_chat_hint_dialog_msg_268517, "").substring(0, 30)));
   }

   /** A file Ann shares from a cloud drive gets its own row, with the file's name. */
   @Test
   public void fileSharedFromACloudDriveGetsItsOwnRow() {
      MMThreadsFragment f = (MMThreadsFragment) chatWithAnn().get().getContentFragment();
      // The shared file is 2048 bytes, shown as 2 KB followed by its source's label.
      ZoomMessage shared = messenger.receiveIntegrationFile("ann@chat", "ann@chat", "Roadmap.docx", 2048, 1);
      View row = rowView(f, shared.getMessageID());
      assertEquals("Roadmap.docx", ((app.chat.message.view.IntegrationFileReceiveView) row).fileNameText.getText().toString());
      assertEquals("2 KB From Dropbox", ((app.chat.message.view.IntegrationFileReceiveView) row).fileSizeText.getText().toString()); // one "from"
   }

   /** Ann's file is downloaded from its page: offline nothing lands and the row stays; online the finished download redraws its row, whose tap then opens the file. */
   @Test
   public void finishedDownloadChangesItsRow() throws Exception {
      java.io.File copy = java.io.File.createTempFile("plan", ".txt");
      java.nio.file.Files.write(copy.toPath(), "agenda".getBytes());
      MMThreadsFragment f = (MMThreadsFragment) chatWithAnn().get().getContentFragment();
      // The fourth entry is the file the download is expected to produce (its content is checked
      // later); the local path starts empty.
      ZoomMessage theirs = messenger.receiveFileMessage("ann@chat", "ann@chat", 10, new String[] {"plan.txt", "", "0", copy.getPath()});
      row(f, theirs.getMessageID()).multiFileLayout.getChildAt(0).performClick();
      SimpleActivity page = Robolectric.buildActivity(SimpleActivity.class, shadowOf(f.getActivity()).getNextStartedActivity()).setup().get();
      app.chat.ui2.FileTransferHelper download = (app.chat.ui2.FileTransferHelper) page.getContentFragment();
      // Offline, Download leaves the local path empty.
      messenger.setConnectionGood(false);
      download.downloadButton.performClick();
      ShadowLooper.idleMainLooper();
      assertEquals("", theirs.getFileInfo(0).getLocalPath());
      messenger.setConnectionGood(true);
      download.downloadButton.performClick();
      ShadowLooper.idleMainLooper();
      // Online, the download lands a file with the copy's content.
      assertEquals("agenda", new String(java.nio.file.Files.readAllBytes(new java.io.File(theirs.getFileInfo(0).getLocalPath()).toPath())));
      // The redrawn row now opens the viewer rather than the download page.
      row(f, theirs.getMessageID()).multiFileLayout.getChildAt(0).performClick();
      assertEquals(ChatImageListActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
   }

   /** The bot's card in the bot's chat (Contacts > the bot), as its row draws it. */
   private com.belrozo.videobox.view.mm.MMMessageTemplateItemView botCard(ZoomMessage card) {
      // Opens the bot's chat from Contacts and goes into the sections group of the first child of
      // the row's link preview panel; the first section is the template item view.
      MMThreadsFragment f = (MMThreadsFragment) Screens.chatFromContacts(Screens.contactsTab("me@example.org"), "helper@bot").get().getContentFragment();
      android.view.ViewGroup sections = row(f, card.getMessageID()).linkPreviewPanel.getChildAt(0).findViewById(R.id.unfuring_group);
      return (com.belrozo.videobox.view.mm.MMMessageTemplateItemView) sections.getChildAt(0);
   }

   @Test
   public void botCardShowsItsFilesAndATapOpensTheirLink() throws InterruptedException {
      // The card's first attachment is report.pdf, and its tap starts an intent with the file's
      // link as its data.
      com.belrozo.videobox.view.mm.MMMessageTemplateItemView card = botCard(messenger.receiveBotCard("report"));
      android.widget.LinearLayout files = card.attachmentsView.attachmentsGroup;
      assertEquals("report.pdf", ((TextView) files.getChildAt(0).findViewById(R.id.attachments_file_name)).getText().toString());
      // a file newer than this app reads shows its fallback text
      assertEquals("Update the app to see this file", ((TextView) files.getChildAt(2).findViewById(R.id.unsupport)).getText().toString());
      android.app.Activity chat = (android.app.Activity) card.getContext();
      files.getChildAt(0).performClick();
      assertEquals("https://reports.example.org/week-50.pdf", shadowOf(chat).getNextStartedActivity().getDataString());
      // the preview's own tap opens the card's link; a file's picture, once loaded, gets its frame
      ((View) card.getParent().getParent().getParent().getParent()).performClick();
      assertEquals("https://reports.example.org/week-50", shadowOf(chat).getNextStartedActivity().getDataString());
      // the section's sub-title: its code piece is no unbreakable box (it wraps; the view draws its background line by line); a mail link opens the mail app
      com.belrozo.videobox.markdown.RoundedSpanBgTextView sub = card.subTitleView;
      android.text.Spanned text = (android.text.Spanned) sub.getText();
      // With no ReplacementSpan, the code piece is ordinary text that can break across lines.
      assertEquals(0, text.getSpans(0, text.length(), android.text.style.ReplacementSpan.class).length);
      android.text.Annotation code = text.getSpans(0, text.length(), android.text.Annotation.class)[0];
      assertEquals("make report --all-regions --week=50 --format=pdf", text.subSequence(text.getSpanStart(code), text.getSpanEnd(code)).toString());
      // The sub-title is measured 300 px wide with unspecified height and drawn on a bitmap, so
      // its line-by-line background drawing runs.
      sub.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      sub.layout(0, 0, 300, sub.getMeasuredHeight());
      sub.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(300, 100, android.graphics.Bitmap.Config.ARGB_8888)));
      // The mail span's click starts an ACTION_SENDTO intent with the mailto address as its data.
      text.getSpans(0, text.length(), app.text.MailtoSpan.class)[0].onClick(sub);
      Intent mail = shadowOf(chat).getNextStartedActivity();
      assertEquals(Intent.ACTION_SENDTO, mail.getAction());
      assertEquals("mailto:team@example.org", mail.getDataString());
      View frame = files.getChildAt(1).findViewById(R.id.attachments_img_content);
      // The picture loads off the main thread; up to 250 rounds of 50 ms looper time and a 20 ms
      // sleep run until the frame gets a background.
      for (int i = 0; i < 250 && frame.getBackground() == null; i++) {
         org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
         Thread.sleep(20);
      }
      assertTrue(frame.getBackground() != null);
      // on a device without a mail app the mail link's tap does nothing
      shadowOf(chat.getApplication()).checkActivities(true);
      text.getSpans(0, text.length(), app.text.MailtoSpan.class)[0].onClick(sub);
   }

   @Test
   public void botCardItemOpensClosesAndItsButtonsGoBackToTheBot() {
      ZoomMessage sent = messenger.receiveBotCard("report");
      com.belrozo.videobox.view.mm.MMMessageTemplateItemView card = botCard(sent);
      // Child 1 is the collapsed item and child 2 the expanded one; clicking the collapsed header
      // shows the expanded one, and its second child collapses it again.
      android.view.ViewGroup collapsed = (android.view.ViewGroup) card.itemsGroup.getChildAt(1);
      android.view.ViewGroup expanded = (android.view.ViewGroup) card.itemsGroup.getChildAt(2);
      collapsed.getChildAt(0).performClick();
      assertEquals(View.VISIBLE, expanded.getVisibility());
      expanded.getChildAt(1).performClick();
      assertEquals(View.VISIBLE, collapsed.getVisibility());
      assertEquals(View.GONE, expanded.getVisibility());
      ZoomChatSession chat = messenger.getSessionById("helper@bot");
      // while offline the bot is not reached
      messenger.setConnectionGood(false);
      card.itemsGroup.getChildAt(0).performClick();
      assertEquals("The bot could not be reached", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
      assertEquals(sent.getMessageID(), chat.getLastMessage().getMessageID());
      messenger.setConnectionGood(true);
      // Online, the same action posts the bot's reply; item 1 of the actions button's list posts
      // another.
      card.itemsGroup.getChildAt(0).performClick();
      assertEquals("Report approved", chat.getLastMessage().getBody());
      card.actionsButton.performClick();
      androidx.appcompat.app.AlertDialog actions = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
      actions.getListView().performItemClick(null, 1, 0);
      assertEquals("Muted for a week", chat.getLastMessage().getBody());
   }

   /**
    * After a meeting, my notes (the Chats tab's row) show its card: Post sends it to the meeting's channel,
    * View opens that channel, a long press gives the message's menu, Close takes the card away; once I left the channel, View is off.
    */
   @Test
   public void meetingCardInMyNotesPostsViewsAndCloses() {
      app.camera2.ConfActivity3 home = Screens.homeOfAnn();
      ZoomMessenger me = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger();
      me.addContact("bo@chat", "Bo", "bo@example.org");
      String team = me.makeGroup(Arrays.asList("bo@chat"), "Team", true);
      // A meeting with this number is entered and left, then a card for it arrives an hour old
      // (3600000 ms), tied to the team group.
      Screens.inMeeting(2345678901L, null, "Ann");
      com.belrozo.videobox.confapp.ConfMgr.getInstance().leaveConference();
      ZoomMessage card = me.receiveMeetingCard(2345678901L, team, System.currentTimeMillis() - 3600000);
      MMThreadsFragment notes = myNotes(home);
      app.chat.message.view.MeetingNotesItemView row = (app.chat.message.view.MeetingNotesItemView) rowView(notes, card.getMessageID());
      assertEquals("Design review", row.meetingCardInfoView.titleView.getText().toString());
      // The row's View button stays hidden until the card is posted.
      assertEquals(View.GONE, row.viewButton.getVisibility());
      row.postButton.performClick();
      ShadowLooper.idleMainLooper();
      // Post sends a message of type 48 to the team's session, and the rebound row hides Post.
      assertEquals(48, me.getSessionById(team).getLastMessage().getMessageType());
      row = (app.chat.message.view.MeetingNotesItemView) rowView(notes, card.getMessageID());
      assertEquals(View.GONE, row.postButton.getVisibility());
      row.viewButton.performClick();
      // View starts the team's chat, with the team id as its session argument.
      assertEquals(team, shadowOf(notes.getActivity()).getNextStartedActivity().getBundleExtra(SimpleActivity.EXTRA_FRAGMENT_ARGS).getString(ChatInputFragment.ARG_SESSION_ID));
      // The long press returns true and shows the message's menu dialog.
      assertTrue(row.meetingCardInfoView.performLongClick());
      assertTrue(ShadowDialog.getLatestDialog().isShowing());
      me.quitGroup(team); // the mistake: the channel left, its View is off
      // My notes are opened again so the row is bound after leaving the group; View is then
      // disabled.
      row = (app.chat.message.view.MeetingNotesItemView) rowView(myNotes(home), card.getMessageID());
      assertTrue(!row.viewButton.isEnabled());
      // Close deletes the card from my own session.
      row.closeButton.performClick();
      ShadowLooper.idleMainLooper();
      assertNull(me.getSessionById(me.getMyself().getJid()).getMessageById(card.getMessageID()));
   }

   /** My notes as the user opens them: the Chats tab's row of my own chat, tapped. */
   private static MMThreadsFragment myNotes(app.camera2.ConfActivity3 home) {
      // My notes are my own session, found on the Chats tab by my JID.
      return (MMThreadsFragment) fromChatsTab(home, com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger().getMyself().getJid()).getContentFragment();
   }

   /** The Chats tab's row of that session, tapped: the chat screen it opens. */
   private static SimpleActivity fromChatsTab(app.camera2.ConfActivity3 home, String sessionId) {
      // The Chats list is laid out at 480 by 800 so its rows have views; a row whose sessionId
      // matches is clicked (null items are skipped), and the intent that click records builds the
      // chat screen.
      com.belrozo.videobox.view.mm.MMChatsListView chats = Screens.tab(home, com.belrozo.videobox.view.IMView.TAB_CHATS, ChatsListContext.class).chatsListView;
      chats.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      chats.layout(0, 0, 480, 800);
      for (int i = 0; i < chats.adapter.getItemCount(); i++) {
         if (chats.adapter.getItemAt(i) != null && sessionId.equals(chats.adapter.getItemAt(i).sessionId)) {
            chats.getLayoutManager().findViewByPosition(i).performClick();
         }
      }
      return Robolectric.buildActivity(SimpleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
   }
}
