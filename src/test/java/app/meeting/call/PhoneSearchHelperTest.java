/*
 * Tests that the SMS conversation info and the call history show a phone number as a contact's
 * name. The name can come from the address-book cache or from a chat contact who has that number.
 * Each SMS test adds one message to create a session and opens it the way a tap in the session
 * list does. It then follows the compose screen's Info button to the info screen and reads the
 * peer name shown there. The address-book cache, the messenger and the helper's number cache are
 * process-wide, so all three are cleared after each test.
 */
package app.meeting.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.camera2.PushMessageHelper;
import app.files.ui.SmsComposeFragment;
import app.files.ui.SmsConversationInfoFragment;
import app.im.util.SipCallHistoryItem;
import app.im.util.SipMessageManager;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A phone number is shown as the address-book contact that has it (the SMS conversation's info). */
@RunWith(RobolectricTestRunner.class)
public class PhoneSearchHelperTest {

   @After
   public void reset() {
      ABContactsCache.getInstance().reset();
      ZoomMessenger.reset();
      // The last test fills this cache through getDisplayNameWithCache, so an entry left here
      // could outlive the contacts it was resolved from.
      PhoneSearchHelper.INSTANCE.cacheByNumber.clear();
   }

   /**
    * Builds the SimpleActivity that the last activity start from `from` asked for, and returns its
    * first fragment. Unlike SmsScreens.next, it does not check the intent's target class, so a
    * wrong screen shows up only as a ClassCastException at the caller's cast.
    */
   private static Fragment next(Activity from) {
      Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
      SimpleActivity host = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      return host.getSupportFragmentManager().getFragments().get(0);
   }

   @Test
   public void smsPeerNumberShowsTheContactsName() {
      // The message store is shared, so it is emptied before the message is added; addMessage
      // returns the new entry, and its sessionId is the session opened below.
      SipMessageManager.getMessageDataApi().reset();
      String sessionId = SipMessageManager.getMessageDataApi().addMessage("4155550111", "hello", false).sessionId;
      // The contact's number is stored with a country code and spaces, while the message has ten
      // bare digits, so the name appears only if the lookup matches numbers across those two
      // forms.
      ABContactsCache.getInstance().addContact(new ABContactsCache.Contact("Dana Reyes", "+1 415 555 0111"));

      Activity from = Robolectric.buildActivity(Activity.class).setup().get();
      PushMessageHelper.openChatSession(from, sessionId);
      SmsComposeFragment sms = (SmsComposeFragment) next(from);
      // The Info button starts another SimpleActivity from the compose fragment's activity, and
      // next() builds that activity to reach the info fragment.
      sms.contentView.findViewById(com.brivivel.zoom.R.id.btnInfo).performClick();
      SmsConversationInfoFragment info = (SmsConversationInfoFragment) next(sms.getActivity());
      assertEquals("Dana Reyes", info.peerNameText.getText().toString());
   }

   /** A number that only a chat contact has shows that contact's name. */
   @Test
   public void smsPeerNumberOfAChatContactShowsTheirName() {
      SipMessageManager.getMessageDataApi().reset();
      String sessionId = SipMessageManager.getMessageDataApi().addMessage("4155550122", "hello", false).sessionId;
      // Nothing is added to the address book here, so the name can come only from the chat contact
      // whose phone number is set to the message's number.
      ZoomMessenger.getInstance().addContact("lee@example.com", "Lee Park", "lee@example.com").setPhoneNumber("4155550122");

      Activity from = Robolectric.buildActivity(Activity.class).setup().get();
      PushMessageHelper.openChatSession(from, sessionId);
      SmsComposeFragment sms = (SmsComposeFragment) next(from);
      sms.contentView.findViewById(com.brivivel.zoom.R.id.btnInfo).performClick();
      SmsConversationInfoFragment info = (SmsConversationInfoFragment) next(sms.getActivity());
      assertEquals("Lee Park", info.peerNameText.getText().toString());
   }

   /** A call whose saved name is already the contact's name counts as resolved. */
   @Test
   public void historyItemNamedAsItsContactIsResolved() {
      ABContactsCache.getInstance().addContact(new ABContactsCache.Contact("Dana Reyes", "+1 415 555 0111"));
      // The helper looks up the bare ten-digit number before the item is built, and the item then
      // carries the same number and the contact's exact name.
      PhoneSearchHelper.INSTANCE.getDisplayNameWithCache("4155550111", false);
      SipCallHistoryItem item = new SipCallHistoryItem();
      item.rawNumber = "4155550111";
      item.displayName = "Dana Reyes";
      assertTrue(item.isNameResolved());
   }
}
