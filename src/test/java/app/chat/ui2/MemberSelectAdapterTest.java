/*
 * Fills the member picker's adapter with one contact and one checked group entry. It then asks for
 * each row's view with no convertView and no parent. The person row is checked by its view class
 * and by Ann's jid appearing in recentJids. The group row is checked by its name, its checked
 * state, its visible check mark and its view type of 1.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import app.chat.ui.AddrBookItemView;

import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The member picker: a contact row for a person (its jid last in the recent list), a checked group row with its flag. */
@RunWith(RobolectricTestRunner.class)
public class MemberSelectAdapterTest {

   @Test
   public void personAndGroupRows() {
      ZoomMessenger messenger = ChatUiFixture.signIn();
      ZoomBuddy ann = messenger.addContact("ann@chat", "Ann", "ann@example.com");
      messenger.addContact("bob@chat", "Bob", "bob@example.com");
      // A two-member group named Design; that name is what the group row shows.
      ZoomGroup group = messenger.getGroupById(messenger.makeGroup(Arrays.asList("ann@chat", "bob@chat"), "Design", false));

      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      MemberSelectAdapter adapter = new MemberSelectAdapter(activity);
      MemberPresenceItem groupEntry = new MemberPresenceItem(group);
      // Set before binding, so the row's checked state comes from the entry.
      groupEntry.bChecked = true;
      adapter.items.add(new BuddyItem(ann));
      adapter.items.add(groupEntry);

      // No convertView is passed, so a view is created for the row instead of reused.
      View person = adapter.getView(0, null, null);
      assertTrue(person instanceof AddrBookItemView);
      // Binding the person row records its jid. Only Ann's row was bound, so the list holds just
      // her.
      assertEquals(Arrays.asList("ann@chat"), adapter.recentJids);
      MemberRowView row = (MemberRowView) adapter.getView(1, null, null);
      assertEquals("Design", row.nameView.getText().toString());
      assertTrue(row.isChecked());
      assertEquals(View.VISIBLE, row.checkView.getVisibility());
      assertEquals(1, adapter.getItemViewType(1));
   }
}
