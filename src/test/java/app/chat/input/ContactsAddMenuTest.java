package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowLooper;

import app.camera2.ContactPicker2;
import app.chat.ui.ReactionMenuDialog;

/** CI-56: the contacts tab's "+" menu makes a group of picked contacts; a contact's profile calls the contact; its menu copies its e-mail. */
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
      ListView list = book.contactList;
      int row = book.jids.indexOf(jid);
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
}
