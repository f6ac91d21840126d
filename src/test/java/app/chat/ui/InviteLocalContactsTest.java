package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.chat.input.DialogUtils;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.view.InviteLocalContactsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.chat.ui2.ChatUiFixture;

/** CU-31: address-book contacts by name; Invite texts the one number, or asks which address. */
@RunWith(RobolectricTestRunner.class)
public class InviteLocalContactsTest {

   @Test
   public void inviteTextsTheOnlyNumberOrAsksWhichOne() {
      ABContactsCache.Contact zoe = new ABContactsCache.Contact("Zoe", "+15550001");
      ABContactsCache.Contact.ContactType mobile = new ABContactsCache.Contact.ContactType();
      mobile.phoneNumbers.add(new ABContactsCache.Contact.PhoneNumber("+15550009", "mobile"));
      zoe.accounts.add(mobile);
      ABContactsCache.getInstance().addContact(zoe);
      ABContactsCache.getInstance().addContact(new ABContactsCache.Contact("Adam", "+15550002"));
      SimpleActivity activity = ChatUiFixture.open(JoinMeetingForm.class, null);
      InviteLocalContactsListView list = new InviteLocalContactsListView(activity);
      list.setParentFragment(activity.getSupportFragmentManager().findFragmentByTag("content"));
      list.reloadAllItems();
      int adamAt = indexOf(list, "Adam");
      int zoeAt = indexOf(list, "Zoe");
      assertTrue(adamAt < zoeAt);

      LocalContactItemView adam = (LocalContactItemView) list.adapter.getView(adamAt, null, list);
      adam.inviteButton.performClick();
      Intent sms = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_SENDTO, sms.getAction());
      assertEquals("smsto:+15550002", sms.getDataString());

      LocalContactItemView zoeRow = (LocalContactItemView) list.adapter.getView(zoeAt, null, list);
      zoeRow.inviteButton.performClick();
      ShadowLooper.idleMainLooper();
      assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(DialogUtils.ItemDetailDialog.class.getName()));
   }

   private static int indexOf(InviteLocalContactsListView list, String name) {
      for (int i = 0; i < list.items.size(); i++) {
         if (name.equals(list.items.get(i).getScreenName())) {
            return i;
         }
      }
      return -1;
   }
}
