package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.ContactPicker2;
import app.chat.ui.PendingContactSheet;
import app.chat.ui2.ContactGroup;
import app.tools.Views;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartGroupCall;
import app.chat.ui.ReactionMenuDialog;

/** The contacts tab's "+" menu makes a group of picked contacts; a contact's profile calls the contact; its menu copies its e-mail; a pending contact's sheet; a group's meeting. */
@RunWith(RobolectricTestRunner.class)
public class ContactsAddMenuTest {
   private ZoomMessenger messenger;
   private androidx.fragment.app.FragmentActivity contacts;
   private AddrBookFragment book;

   @Before
   public void open() {
      ZoomMessenger.reset();
      messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.org");
      messenger.addContact("ann@chat", "Ann", "ann@example.org");
      messenger.addContact("bo@chat", "Bo", "bo@example.org");
      book = Screens.contactsTab("me@example.org");
      contacts = book.getActivity();
   }

   @After
   public void reset() {
      if (ConfMgr.getInstance().isConfConnected()) {
         ConfMgr.getInstance().leaveConference();
      }
      Screens.signOut();
   }

   @Test
   public void newGroupFromTheAddMenuOpensItsChat() {
      book.getView().findViewById(R.id.btnAddOptions).performClick();
      book.addOptions.getContentView().findViewById(R.id.panelNewGroup).performClick();
      assertTrue(!book.addOptions.isShowing());
      Intent toPicker = Shadows.shadowOf(contacts).getNextStartedActivity();
      assertEquals(ContactPicker2.class.getName(), toPicker.getComponent().getClassName());

      ContactPicker2 picker = Robolectric.buildActivity(ContactPicker2.class, toPicker).setup().get();
      picker.listView.setItemChecked(1, true);
      picker.onSelectContactsDone(picker.checkedContacts(), false, null, 0, 0);
      book.onActivityResult(AddrBookFragment.REQUEST_MAKE_GROUP, android.app.Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
      ShadowLooper.idleMainLooper();

      assertEquals(1, messenger.getGroupCount());
      assertNull(contacts.getSupportFragmentManager().findFragmentByTag(AddrBookFragment.WAITING_DIALOG_TAG));
      Intent chat = Shadows.shadowOf(contacts).getNextStartedActivity();
      assertEquals(MMThreadsFragment.class.getName(), chat.getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
      assertEquals(messenger.getGroupAt(0).getGroupID(),
            chat.getBundleExtra(SimpleActivity.EXTRA_FRAGMENT_ARGS).getString(MMThreadsFragment.ARG_SESSION_ID));
   }

   /** "Add an app" opens the account's app marketplace, whose address the meeting service's data names, in the browser. */
   @Test
   public void addAnAppOpensTheMarketplace() {
      book.getView().findViewById(R.id.btnAddOptions).performClick();
      book.addOptions.getContentView().findViewById(R.id.panelAddApp).performClick();
      Intent browser = Shadows.shadowOf(contacts).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, browser.getAction());
      assertEquals("https://meet.example.org/marketplace", browser.getDataString());
   }

   /** A long press on the contact's row, then the item of its menu. */
   private void contactMenu(String jid, int item) {
      ListView list = book.contactList.getListView();
      ShadowLooper.idleMainLooper();
      int row = Screens.contactRow(book, jid);
      list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
      ShadowLooper.idleMainLooper();
      book.contextMenu.onItemClick(null, item);
   }

   @Test
   public void profileAudioCallStartsAMeetingAndInvitesTheContact() {
      contactMenu("bo@chat", 1);
      SimpleActivity profileActivity = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(contacts).getNextStartedActivity()).setup().get();
      AddrBookItemType profile = (AddrBookItemType) profileActivity.getSupportFragmentManager().getFragments().get(0);
      assertEquals("bo@chat", profile.contactItem.getJid());

      profile.getView().findViewById(R.id.btnAudioCall).performClick();
      assertTrue(ConfMgr.getInstance().isConfConnected());
      assertEquals(1, messenger.getSessionById("bo@chat").getMessageCount());
   }

   /**
    * A profile's Video call during a meeting invites the contact into it (InviteBuddiesTask), leaving
    * nothing: a meeting of the service's not listed for me (Brand day), then an instant one.
    */
   @Test
   public void profileVideoCallDuringAMeetingInvitesTheContactIntoIt() {
      contactMenu("bo@chat", 1);
      SimpleActivity profileActivity = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(contacts).getNextStartedActivity()).setup().get();
      AddrBookItemType profile = (AddrBookItemType) profileActivity.getSupportFragmentManager().getFragments().get(0);
      new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById(6012345678L, null, null, null, false, false).startConfrence(contacts);
      for (int invited = 1; invited <= 2; invited++) {
         long number = ConfMgr.getInstance().getConfContext().getConfNumber();
         profile.getView().findViewById(R.id.btnVideoCall).performClick();
         ShadowLooper.idleMainLooper();
         assertEquals(number, ConfMgr.getInstance().getConfContext().getConfNumber());
         assertEquals(invited, messenger.getSessionById("bo@chat").getMessageCount());
         if (invited == 1) {
            ConfMgr.getInstance().leaveConference();
            app.conf.intent.MeetingUtils.startInstantMeeting(contacts, false, false);
         }
      }
   }

   @Test
   public void contactMenuCopiesTheContactsEmail() {
      contactMenu("ann@chat", 2);
      ShadowLooper.idleMainLooper();
      ReactionMenuDialog copyMenu = (ReactionMenuDialog) contacts.getSupportFragmentManager().findFragmentByTag("BaseReactionContextMenuDialog");
      assertEquals(2, copyMenu.adapter.getItemCount());
      copyMenu.onItemClick(null, 1);

      ClipboardManager clipboard = (ClipboardManager) contacts.getSystemService(Context.CLIPBOARD_SERVICE);
      assertEquals("ann@example.org", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
   }

   /** A request to a wrong address sends nothing; one sent leaves a pending contact, whose tap opens the "pending request" sheet, and its View the requests. */
   @Test
   public void pendingContactOpensTheRequestSheet() {
      app.camera2.CallActivity.startEngine(contacts); // as the launcher starts it
      assertNotNull(Screens.addContact(book, "cy@example")); // the sheet refuses it and stays
      assertEquals(-1, Screens.contactRow(book, "cy@example"));
      assertNull(Screens.addContact(book, "cy@example.org"));
      int row = Screens.contactRow(book, "cy@example.org");
      android.widget.ListView list = book.contactList.getListView();
      assertEquals("cy@example.org (pending)", ((app.chat.ui.AddrBookItemView) list.getAdapter().getView(row, null, list)).screenNameView.getText().toString());
      book.contactList.getListView().performItemClick(null, row, row);
      ShadowLooper.idleMainLooper();
      assertNull(Shadows.shadowOf(contacts).getNextStartedActivity()); // no chat with a pending contact

      PendingContactSheet sheet = (PendingContactSheet) contacts.getSupportFragmentManager().findFragmentByTag(PendingContactSheet.class.getName());
      assertEquals("Contact request pending: cy@example.org", sheet.subTitleView.getText().toString());
      sheet.viewRequestButton.performClick();
      assertEquals(ContactRequestsDialog.class.getName(),
            Shadows.shadowOf(contacts).getNextStartedActivity().getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
   }

   /** An address added in lower case lists under the letter A before Ann, not after Z under a second A. */
   @Test
   public void lowerCaseNamesSortUnderTheirLetter() {
      assertNull(Screens.addContact(book, "al@example.org"));
      assertEquals(1, Screens.contactRow(book, "al@example.org"));
      assertEquals(2, Screens.contactRow(book, "ann@chat"));
   }

   /** The tab lists my groups; a long press meets with one, with video, its members invited; in that meeting another pick starts none; with the chat down the failed invitation is told. */
   @Test
   public void groupLongPressStartsAMeetingWithTheGroup() {
      app.camera2.CallActivity.startEngine(contacts); // as the launcher starts it
      String design = messenger.makeGroup(java.util.Arrays.asList("ann@chat"), "Design", false);
      ShadowLooper.idleMainLooper();
      ListView groups = book.groupList;
      assertEquals("Design", ((ContactGroup) groups.getAdapter().getItem(1)).getGroupName()); // under "All groups"

      groups.getOnItemLongClickListener().onItemLongClick(groups, null, 1, 1);
      Views.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
      ZMStartGroupCall call = book.groupList.lastCall;
      assertTrue(ConfMgr.getInstance().isConfConnected());
      assertEquals("Design", call.getTopic());
      assertTrue(call.isVideoOn());
      // its members invited with the meeting's link, which a tap in the group's chat opens to join
      String link = "https://" + com.belrozo.videobox.ptapp.MeetingServer.getInstance().getWebDomain() + "/j/" + call.getMeetingNumber();
      com.belrozo.videobox.ptapp.mm.ZoomMessage invitation = messenger.getSessionById(design).getLastMessage();
      assertEquals("Please join my meeting.\n" + link, invitation.getBody());
      assertTrue(app.camera2.ChatOpener2.openGroupChat(contacts, design));
      MMThreadsFragment chat = (MMThreadsFragment) Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(contacts).getNextStartedActivity()).setup().get().getContentFragment();
      chat.threadsView.measure(800 | android.view.View.MeasureSpec.EXACTLY, 5000 | android.view.View.MeasureSpec.EXACTLY);
      chat.threadsView.layout(0, 0, 800, 5000);
      android.widget.TextView text = ((app.chat.message.view.MessageItemView2) chat.threadsView.findViewHolderForAdapterPosition(
            chat.threadsView.adapter.findPositionByMsgId(invitation.getMessageID())).itemView).messageText;
      ((android.text.Spanned) text.getText()).getSpans(0, text.length(), android.text.style.URLSpan.class)[0].onClick(text);
      Intent tapped = Shadows.shadowOf(chat.getActivity()).getNextStartedActivity();
      assertEquals(link, tapped.getDataString());
      assertEquals(com.belrozo.videobox.JoinByURLActivity.class.getName(), contacts.getPackageManager().resolveActivity(tapped, 0).activityInfo.name);
      // tapped in that meeting, it brings the meeting's screen back with no question to leave it for itself
      com.belrozo.videobox.JoinByURLActivity join = Robolectric.buildActivity(com.belrozo.videobox.JoinByURLActivity.class,
            tapped.setClassName(contacts, com.belrozo.videobox.JoinByURLActivity.class.getName())).setup().get();
      meeting.api.ConfMainActivity screen = Robolectric.buildActivity(meeting.api.ConfMainActivity.class, Shadows.shadowOf(join).getNextStartedActivity()).setup().get();
      ShadowLooper.idleMainLooper();
      assertNull(screen.getSupportFragmentManager().findFragmentByTag(app.meeting.dialog.SwitchCallDialog.class.getName()));

      groups.getOnItemLongClickListener().onItemLongClick(groups, null, 1, 1);
      Views.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
      assertSame(call, book.groupList.lastCall);

      // with the chat connection down the meeting starts, and the invitation's failure is told
      ConfMgr.getInstance().leaveConference();
      messenger.setConnectionGood(false);
      groups.getOnItemLongClickListener().onItemLongClick(groups, null, 1, 1);
      Views.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
      ShadowLooper.idleMainLooper();
      assertTrue(ConfMgr.getInstance().isConfConnected());
      assertNotNull(contacts.getSupportFragmentManager().findFragmentByTag(InviteDialogs.InviteFailedDialog.class.getName()));
   }

   /** The letter bar jumps to the touched letter's header; '#' (a name not starting with a letter) is listed first though last on the bar. */
   @Test
   public void letterBarJumpsToTheTouchedLetter() {
      for (String name : new String[] {"42 Ops", "Dora", "Eve", "Gil"}) {
         messenger.addContact(name.charAt(0) + "@chat", name, name.charAt(0) + "@example.org");
      }
      ShadowLooper.idleMainLooper();
      us.zoom.androidlib.widget.QuickSearchListView list = book.contactList;
      assertEquals(android.view.View.VISIBLE, list.sideBar.getVisibility());
      assertEquals(Screens.contactRow(book, "E@chat") - 1, touchBar(list, 'E'));
      assertEquals(Screens.contactRow(book, "4@chat") - 1, touchBar(list, '#'));
      assertEquals(Screens.contactRow(book, "D@chat") - 1, touchBar(list, 'C')); // no C: the next letter's, D
      assertEquals(Screens.contactRow(book, "D@chat") - 1, touchBar(list, 'Z')); // no Z: no move, not on to '#' at the top
   }

   /** A touch on the bar at the letter: the list's first row once it is laid out again. */
   private static int touchBar(us.zoom.androidlib.widget.QuickSearchListView list, char letter) {
      String chars = list.sideBar.getCategoryChars();
      float y = (chars.indexOf(letter) + 0.5f) * list.sideBar.getHeight() / chars.length();
      list.sideBar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, y, 0));
      ShadowLooper.idleMainLooper();
      return list.getListView().getFirstVisiblePosition();
   }
}
