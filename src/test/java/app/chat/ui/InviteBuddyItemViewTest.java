/*
 * Drives one InviteBuddyItemView through two bound items in turn: a chat buddy with a name and
 * e-mail, then an address-book item with no name. After each setBuddyListItem call it checks
 * whether the row shows the e-mail line, the presence icon and the check box.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.view.IMAddrBookItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.ui2.BuddyItem;

/** An invite row shows a buddy's name, e-mail, presence and check; an address-book contact shows no presence. */
@RunWith(RobolectricTestRunner.class)
public class InviteBuddyItemViewTest {
   @Test
   public void rowShowsBuddyAndAddressBookContact() {
      // The row needs a live Context, so buildActivity().setup() runs a plain Activity through
      // create, start and resume before the view is built on it.
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      InviteBuddyItemView row = new InviteBuddyItemView(activity);

      BuddyItem ann = new BuddyItem(new ZoomBuddy("ann@chat", "Ann", "ann@example.com"));
      ann.isChecked = true;
      row.setBuddyListItem(ann);
      assertEquals("ann@example.com", row.emailView.getText().toString());
      assertEquals(View.VISIBLE, row.emailView.getVisibility());
      assertTrue(row.checkView.isChecked());

      // no name: the e-mail is the name and the e-mail line is hidden
      BuddyItem contact = new BuddyItem(new IMAddrBookItem(null, null));
      contact.email = "bob@example.com";
      row.setBuddyListItem(contact);
      assertEquals(View.GONE, row.emailView.getVisibility());
      assertEquals(View.GONE, row.presenceView.getVisibility());
      assertFalse(row.checkView.isChecked());
      // The buddy is bound again on the same row to show that the presence icon comes back, so a
      // reused row does not keep the GONE state the contact left.
      row.setBuddyListItem(ann);
      assertEquals(View.VISIBLE, row.presenceView.getVisibility());
   }
}
