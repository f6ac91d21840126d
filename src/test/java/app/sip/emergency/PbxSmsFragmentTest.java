package app.sip.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.sip.server.IPBXMessageEventSinkUI;
import com.belrozo.videobox.sip.server.ISIPCallAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import androidx.fragment.app.DialogFragment;

import app.meeting.dialogs.ConfirmDialog;
import app.ui.quicksearch.MenuItem2;

import app.conf.intent.ConfHelper;
import app.files.ui.SmsComposeFragment;
import app.files.ui.SmsSession;
import app.im.util.SipMessageManager;

/** The phone tab's SMS page lists a session and a tap opens its conversation. */
@RunWith(RobolectricTestRunner.class)
public class PbxSmsFragmentTest {
   @After
   public void reset() {
      ISIPCallAPI.getInstance().reset();
      SipMessageManager.getMessageDataApi().reset();
      com.belrozo.videobox.ptapp.AccountServer.reset();
   }

   private SimpleActivity activity;

   /** The home screen's phone page -> "History, voicemail, lines" -> the pager's SMS page. */
   private PbxSmsFragment openSmsPage() {
      SharedLineFragment tabs = PhonePages.pbxTabs();
      activity = (SimpleActivity) tabs.requireActivity();
      assertTrue(tabs.selectPage(4));
      ShadowLooper.idleMainLooper();
      return (PbxSmsFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem());
   }

   @Test
   public void smsPageListsSessionAndTapOpensConversation() {
      SipMessageManager.getMessageDataApi().reset();
      PbxSmsFragment sms = openSmsPage();

      SipMessageManager.getMessageApi().receiveMessage("4155550161", "hi");
      ShadowLooper.idleMainLooper();
      assertEquals(1, sms.sessionList.getCount());
      String sender = ConfHelper.formatPbxNumber("4155550161", false);
      assertEquals(sender, ((SmsSession) sms.sessionList.b1.getItem(0)).displayName);
      // a reply keeps the row's name
      SipMessageManager.getMessageApi().sendMessage("4155550161", "hello");
      assertEquals(sender, ((SmsSession) sms.sessionList.b1.getItem(0)).displayName);

      sms.onItemClick(null, 0);
      Intent open = Shadows.shadowOf(activity).getNextStartedActivity();
      SimpleActivity chat = org.robolectric.Robolectric.buildActivity(SimpleActivity.class, open).setup().get();
      SmsComposeFragment conversation = (SmsComposeFragment) chat.getSupportFragmentManager().getFragments().get(0);
      assertEquals(SipMessageManager.getSessionAt(0).a(), conversation.sessionId);
      // the conversation the other person started is titled with their number, not my name
      assertEquals(sender, conversation.titleView.getText().toString());
   }

   /** The entry of the session's open long-press menu with this action code, or -1. */
   private static int menuEntry(PbxSmsFragment sms, int action) {
      for (int i = 0; i < sms.actionSheet.adapter.getItemCount(); i++) {
         if (((MenuItem2) sms.actionSheet.adapter.getItem(i)).getAction() == action) {
            return i;
         }
      }
      return -1;
   }

   /** One session from 4155550111 and the SMS page on a device that can text (the menu's SMS actions). */
   private PbxSmsFragment openWithOneSession() {
      Shadows.shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
            .setIsSmsCapable(true);
      SipMessageManager.getMessageDataApi().reset();
      // an SMS screen an earlier test left open would mark the new text read
      IPBXMessageEventSinkUI.getInstance().listeners.clear();
      SipMessageManager.getMessageApi().receiveMessage("4155550111", "hi");
      return openSmsPage();
   }

   /** A session's long-press menu "Block number" asks first, then the PBX blocks the number. */
   @Test
   public void sessionMenuBlocksTheNumber() {
      PbxSmsFragment sms = openWithOneSession();
      assertTrue(sms.onItemLongClick(null, 0));
      sms.actionSheet.listener.onContextMenuClick(null, menuEntry(sms, 3));
      ShadowLooper.idleMainLooper();
      DialogFragment ask = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName());
      ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(ISIPCallAPI.getInstance().blockedNumbers.containsKey("4155550111"));
   }

   /**
    * For a number that is no contact, the session menu's "Create new contact" opens the contacts
    * app's insert screen and "Add to existing contact" its insert-or-edit picker, both with the number.
    */
   @Test
   public void sessionMenuAddsTheNumberToContacts() {
      PbxSmsFragment sms = openWithOneSession();
      assertTrue(sms.onItemLongClick(null, 0));
      sms.actionSheet.listener.onContextMenuClick(null, menuEntry(sms, 8));
      Intent create = Shadows.shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_INSERT, create.getAction());
      assertEquals(ContactsContract.RawContacts.CONTENT_TYPE, create.getType());
      assertEquals("4155550111", create.getStringExtra(ContactsContract.Intents.Insert.PHONE));

      assertTrue(sms.onItemLongClick(null, 0));
      sms.actionSheet.listener.onContextMenuClick(null, menuEntry(sms, 9));
      Intent edit = Shadows.shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_INSERT_OR_EDIT, edit.getAction());
      assertEquals(ContactsContract.Contacts.CONTENT_ITEM_TYPE, edit.getType());
      assertEquals("4155550111", edit.getStringExtra(ContactsContract.Intents.Insert.PHONE));
   }

   /**
    * "Mark as read" in a session's menu clears the row's unread count (and leaves the menu);
    * "Delete" asks, then the session leaves the list.
    */
   @Test
   public void sessionMenuMarksReadAndDeletes() {
      PbxSmsFragment sms = openWithOneSession();
      SmsSession row = (SmsSession) sms.sessionList.b1.getItem(0);
      // the row's badge: the unread texts and those marked unread
      assertEquals(1, row.unreadCount + row.markAsUnreadCount);
      assertTrue(sms.onItemLongClick(null, 0));
      sms.actionSheet.listener.onContextMenuClick(null, menuEntry(sms, 13));
      assertEquals(0, ((SmsSession) sms.sessionList.b1.getItem(0)).unreadCount);

      assertTrue(sms.onItemLongClick(null, 0));
      assertEquals(-1, menuEntry(sms, 13));
      sms.actionSheet.listener.onContextMenuClick(null, menuEntry(sms, 1));
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(0, sms.sessionList.getCount());
   }
}
