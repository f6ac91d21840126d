package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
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

/** CI-56: from the contacts tab, a new group is made with the chosen contacts and its chat opens. */
@RunWith(RobolectricTestRunner.class)
public class MakeGroupFragmentTest {
   @After
   public void reset() {
      ZoomMessenger.reset();
   }

   @Test
   public void newGroupWithChosenContacts() {
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.org");
      messenger.addContact("ann@chat", "Ann", "ann@example.org");
      messenger.addContact("bo@chat", "Bo", "bo@example.org");

      Intent toContacts = SimpleActivity.buildIntent(Robolectric.buildActivity(android.app.Activity.class).get(), AddrBookFragment.class.getName(), null);
      SimpleActivity contacts = Robolectric.buildActivity(SimpleActivity.class, toContacts).setup().get();
      AddrBookFragment book = (AddrBookFragment) contacts.getSupportFragmentManager().getFragments().get(0);
      assertEquals(2, book.rows.size());
      book.getView().findViewById(R.id.btnNewGroup).performClick();

      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(contacts).getNextStartedActivity()).setup().get();
      MakeGroupFragment f = (MakeGroupFragment) activity.getSupportFragmentManager().getFragments().get(0);
      f.inputView.setText("Team");
      f.membersList.setItemChecked(f.jids.indexOf("bo@chat"), true);
      f.createButton.performClick();
      ShadowLooper.idleMainLooper();

      assertNotNull(f.createdGroupId);
      ZoomGroup group = messenger.getGroupById(f.createdGroupId);
      assertEquals("Team", group.getGroupName());
      java.util.List<String> members = new java.util.ArrayList<>();
      for (int i = 0; i < group.getBuddyCount(); i++) {
         members.add(group.getBuddyAt(i).getJid());
      }
      assertEquals(java.util.Arrays.asList("me@chat", "bo@chat"), members);
      assertTrue(activity.isFinishing());
   }
}
