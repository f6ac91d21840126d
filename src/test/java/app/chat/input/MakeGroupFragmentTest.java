/*
 * Robolectric test that makes a group from the contacts tab. It adds a second contact to the
 * messenger and opens the contacts tab. It taps the new-group button, then builds the next
 * activity from the intent that tap recorded. It names the group, ticks one member and taps
 * create. Finally it checks the stored group's name and members and that the screen is closing.
 * The @After hook signs out after each test.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** From the contacts tab, a new group is made with the chosen contacts and its chat opens. */
@RunWith(RobolectricTestRunner.class)
public class MakeGroupFragmentTest {
   @After
   public void reset() {
      Screens.signOut();
   }

   @Test
   public void newGroupWithChosenContacts() {
      ZoomMessenger messenger = Screens.chatOfMe();
      messenger.addContact("bo@chat", "Bo", "bo@example.org");

      AddrBookFragment book = Screens.contactsTab("me@example.org");
      androidx.fragment.app.FragmentActivity contacts = book.getActivity();
      assertEquals(2, book.adapter.getCount());
      book.getView().findViewById(R.id.btnNewGroup).performClick();

      // Robolectric does not launch started activities, so the intent recorded by the click is
      // replayed to build and set up the make-group screen.
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(contacts).getNextStartedActivity()).setup().get();
      MakeGroupFragment f = (MakeGroupFragment) activity.getSupportFragmentManager().getFragments().get(0);
      f.inputView.setText("Team");
      // Bo's row is found through its position in the fragment's jids list, so the test does not
      // depend on the order of the rows.
      f.membersList.setItemChecked(f.jids.indexOf("bo@chat"), true);
      f.createButton.performClick();
      // Drains work posted to the main looper so that any deferred part of group creation finishes
      // before the asserts.
      ShadowLooper.idleMainLooper();

      assertNotNull(f.createdGroupId);
      ZoomGroup group = messenger.getGroupById(f.createdGroupId);
      assertEquals("Team", group.getGroupName());
      java.util.List<String> members = new java.util.ArrayList<>();
      for (int i = 0; i < group.getBuddyCount(); i++) {
         members.add(group.getBuddyAt(i).getJid());
      }
      // The order is checked as well as the contents: the creator comes first, then the chosen
      // contact.
      assertEquals(java.util.Arrays.asList("me@chat", "bo@chat"), members);
      assertTrue(activity.isFinishing());
   }
}
