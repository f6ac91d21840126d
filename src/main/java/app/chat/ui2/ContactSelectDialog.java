/*
 * Shows a list dialog of a contact's phone numbers and opens the dialer with the one tapped. show
 * hands the contact and request code to onCreateDialog through the fragment's arguments.
 */
package app.chat.ui2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.view.IMAddrBookItem;
import com.brivivel.zoom.R;

import java.util.List;

import app.chat.input.AddrBookItemType;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Picks which of a contact's numbers to call; the picked one is called with the phone's dialer.
 */
public class ContactSelectDialog extends ZMDialogFragment {

   public static void show(FragmentManager fm, IMAddrBookItem item, int requestCode) {
      // With a null manager or contact no dialog is shown, so onCreateDialog can count on the
      // "contact" argument being set.
      if (fm == null || item == null) {
         return;
      }
      ContactSelectDialog dialog = new ContactSelectDialog();
      Bundle args = new Bundle();
      args.putSerializable("contact", item);
      args.putInt("requestCode", requestCode);
      dialog.setArguments(args);
      dialog.show(fm, ContactSelectDialog.class.getName());
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      IMAddrBookItem item = (IMAddrBookItem) requireArguments().getSerializable("contact");
      // The click lambda indexes this same list by the tapped row, because the items array was
      // built from it in the same order. For example, a tap on row 1 dials "tel:" plus
      // numbers.get(1).
      final List<String> numbers = AddrBookItemType.phoneNumbers(item);
      return new AlertDialog.Builder(requireActivity()).setTitle(R.string.zm_title_select_number_ci3)
            .setItems(numbers.toArray(new String[0]), (d, which) ->
                  startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numbers.get(which)))))
            .create();
   }
}
