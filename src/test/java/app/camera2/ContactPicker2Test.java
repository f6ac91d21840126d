package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;

/** The contact picker lists the contacts (preselection checked) and hands back the checked ones. */
@RunWith(RobolectricTestRunner.class)
public class ContactPicker2Test {
   @Test
   public void preselectedAndCheckedContactsComeBack() {
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.com");
      messenger.addContact("ann@chat", "Ann", "ann@example.com");
      messenger.addContact("bob@chat", "Bob", "bob@example.com");
      ContactPicker2.BuddyPickerOptions options = new ContactPicker2.BuddyPickerOptions();
      options.preSelectedItems = Collections.singletonList("bob@chat");
      Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), ContactPicker2.class);
      intent.putExtra(ContactPicker2.EXTRA_OPTIONS, options);
      ContactPicker2 picker = Robolectric.buildActivity(ContactPicker2.class, intent).setup().get();

      assertEquals(2, picker.contacts.size());
      int ann = picker.contacts.get(0).getJid().equals("ann@chat") ? 0 : 1;
      assertTrue(picker.listView.isItemChecked(1 - ann));
      picker.listView.setItemChecked(ann, true);
      picker.onSelectContactsDone(picker.checkedContacts(), false, null, 0, 0);

      assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
      @SuppressWarnings("unchecked")
      ArrayList<IMAddrBookItem> picked = (ArrayList<IMAddrBookItem>) Shadows.shadowOf(picker).getResultIntent()
            .getSerializableExtra(ContactPicker2.RESULT_SELECTED_ITEMS);
      assertEquals(2, picked.size());
      assertTrue(picker.isFinishing());
   }
}
