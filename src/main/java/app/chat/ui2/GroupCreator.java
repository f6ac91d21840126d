package app.chat.ui2;

import androidx.fragment.app.Fragment;

import com.brivivel.zoom.R;

import app.camera2.ContactPicker2;
import app.chat.input.AddrBookFragment;

/**
 * "New group" of the contacts' add menu: the contact picker asks for the members; the contacts
 * screen makes the group with them (AddrBookFragment.onActivityResult).
 */
public final class GroupCreator {

   private GroupCreator() {
   }

   public static void create(AddrBookFragment from) {
      ContactPicker2.BuddyPickerOptions options = new ContactPicker2.BuddyPickerOptions();
      options.title = from.getString(R.string.zm_btn_new_group);
      options.btnOkText = from.getString(R.string.zm_btn_create_group_ci3);
      ContactPicker2.show(from, options, AddrBookFragment.REQUEST_MAKE_GROUP, null);
   }
}
