/*
 * Adds a contact with two phone numbers, starts a new chat from a plain activity, and opens the
 * compose screen from the intent that start recorded. Typing part of the name brings the contact
 * up as a suggestion. Picking it opens ChatPresenter2 as a child fragment with one row per number,
 * and tapping a row sets the recipients. The @After step resets the contacts cache, so the added
 * contact does not reach other tests.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.camera2.PushMessageHelper;
import app.files.ui.SmsComposeFragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.ABContactsCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** A new SMS: a contact with several numbers asks which one (ChatPresenter2); the one tapped becomes the recipient. */
@RunWith(RobolectricTestRunner.class)
public class ChatPresenter2Test {
   @After
   public void tearDown() {
      ABContactsCache.getInstance().reset();
   }

   @Test
   public void numberPickedForAContactWithSeveralBecomesTheRecipient() {
      ABContactsCache.Contact wren = new ABContactsCache.Contact("Wren Okafor", null);
      ABContactsCache.Contact.ContactType phones = new ABContactsCache.Contact.ContactType();
      // Two numbers are what makes the picker appear; the second, labelled Work, is the one tapped
      // below.
      phones.phoneNumbers.add(new ABContactsCache.Contact.PhoneNumber("4155550122", "Mobile"));
      phones.phoneNumbers.add(new ABContactsCache.Contact.PhoneNumber("4155550133", "Work"));
      wren.accounts.add(phones);
      ABContactsCache.getInstance().addContact(wren);
      Activity from = Robolectric.buildActivity(Activity.class).setup().get();
      PushMessageHelper.openNewChat(from, null);
      // openNewChat only starts an activity, so the test builds that activity itself from the
      // recorded intent.
      Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
      SimpleActivity host = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      SmsComposeFragment sms = (SmsComposeFragment) host.getSupportFragmentManager().getFragments().get(0);
      sms.recipientInput.setText("wren");
      // Advances the main looper clock by 500 ms before reading the suggestions, so work posted
      // with a delay within that time has run.
      ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
      View row = sms.contactAdapter.getView(0, null, sms.suggestionList.listView);
      // The row for position 0 is built from the adapter and handed to performItemClick, which
      // passes it to the list's click handling.
      sms.suggestionList.listView.performItemClick(row, 0, 0);
      ShadowLooper.idleMainLooper();

      // The picker is looked up by its class name, the tag it carries in the compose screen's
      // child fragment manager.
      ChatPresenter2 picker = (ChatPresenter2) sms.getChildFragmentManager().findFragmentByTag(ChatPresenter2.class.getName());
      ViewGroup rows = (ViewGroup) picker.getView();
      assertEquals(2, rows.getChildCount());
      rows.getChildAt(1).performClick();
      ShadowLooper.idleMainLooper();

      // Only the tapped number becomes a recipient; the contact's other number is not added.
      assertEquals(Collections.singletonList("4155550133"), sms.recipientNumbers);
   }
}
