/*
 * Checks the add-members flow between a group's info screen and the picker it starts for a result.
 * The test makes a group with Ann, opens its info screen and follows the started-for-result intent
 * into a picker activity it builds by hand. It picks Bob by his typed name, then hands the
 * picker's result back to the info screen with receiveResult, because Robolectric does not route
 * results between activities by itself. The info screen's member list is the final check.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import app.chat.ui2.MemberItem;

/**
 * The group info screen's "Add members" opens the contacts-and-groups picker; the person
 * picked there (found by its name) comes back in "selectedContacts" and joins the group.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectRecentSessionFragmentTest {
   @Test
   public void pickedContactJoinsTheGroup() {
      ZoomMessenger messenger = Screens.chatOfMe();
      // Bob is a contact but not a member, so he is the one new pick.
      messenger.addContact("bob@chat", "Bob", "robert@example.com");
      // The group is made with Ann only, and its id keys the info screen's arguments.
      String groupId = messenger.makeGroup(Arrays.asList("ann@chat"), "Team", false);
      SimpleActivity infoActivity = Screens.open(ChatInfoFragment.class, ChatInfoFragment.buildArgs(groupId));
      ChatInfoFragment info = (ChatInfoFragment) infoActivity.getSupportFragmentManager().getFragments().get(0);

      info.getView().findViewById(R.id.btnAddMembers).performClick();
      // Add members starts the picker for a result, so the intent comes from the for-result queue
      // and is kept for handing the result back below.
      ShadowActivity.IntentForResult started = Shadows.shadowOf(infoActivity).getNextStartedActivityForResult();
      SimpleActivity pickerActivity = Robolectric.buildActivity(SimpleActivity.class, started.intent).setup().get();
      SelectRecentSessionFragment picker = (SelectRecentSessionFragment) pickerActivity.getSupportFragmentManager().getFragments().get(0);
      // Idling lets the picker fill its list before find looks up items.
      ShadowLooper.idleMainLooper();

      // members already in are listed as picked and cannot be unpicked; OK waits for a new pick
      MemberItem ann = find(picker, "ann@chat");
      assertTrue(ann.bChecked);
      assertFalse(picker.okButton.isEnabled());
      // Tapping a current member leaves it checked, since members already in cannot be unpicked.
      picker.listView.onItemTapped(ann);
      assertTrue(ann.bChecked);
      // the typed text lists the contact by its name at once, before the engine's search answers
      picker.editText.setText("bob");
      // filterRunnable is run directly instead of waiting for it to be posted, so the list filters
      // on the typed text at once.
      picker.filterRunnable.run();
      MemberItem bob = find(picker, "bob@chat");
      picker.listView.onItemTapped(bob);
      assertTrue(picker.okButton.isEnabled());
      // The pick shows in the input as Bob's name, not his jid.
      assertTrue(picker.editText.getText().toString().contains("Bob"));

      picker.okButton.performClick();
      ShadowActivity pickerShadow = Shadows.shadowOf(pickerActivity);
      assertTrue(pickerActivity.isFinishing());
      assertEquals(Arrays.asList("bob@chat"), pickerShadow.getResultIntent().getStringArrayListExtra("selectedContacts"));
      // The result goes back with the original intent and the picker's own result code and data,
      // as the system would deliver it.
      Shadows.shadowOf(infoActivity).receiveResult(started.intent, pickerShadow.getResultCode(), pickerShadow.getResultIntent());
      ShadowLooper.idleMainLooper();

      // Bob is added after the existing members, me and Ann, in that order.
      assertEquals(Arrays.asList("me@chat", "ann@chat", "bob@chat"), info.memberJids);
   }

   /**
    * Searches the picker's current items by id; a missing id fails the test with that id in the
    * message instead of returning null.
    */
   private static MemberItem find(SelectRecentSessionFragment picker, String id) {
      for (MemberItem item : picker.listView.a_4.items) {
         if (id.equals(item.itemId)) {
            return item;
         }
      }
      throw new AssertionError("not listed: " + id);
   }
}
