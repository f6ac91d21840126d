/*
 * A dialog fragment built entirely in onCreateDialog from the contact stored under ARG_CONTACT. It
 * shows the contact's screen name as the title and phone number as the message. The two buttons
 * pass the fragment, and for Call also the contact, to their listeners.
 */
package app.chat.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.view.IMAddrBookItem;
import com.brivivel.zoom.R;

/**
 * Asks whether to call a contact ("contact": the IMAddrBookItem): Call dials the contact's number
 * (ContactActionClickListener), Cancel does nothing (NoOpClickListener).
 */
public class ContactDialogHost extends DialogFragment {
   /**
    * The caller must put the contact in the arguments under this key. requireArguments throws when
    * no arguments were set.
    */
   public static final String ARG_CONTACT = "contact";

   @NonNull
   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      // If no contact is stored, the title and message are empty and the Call listener still
      // receives null.
      IMAddrBookItem item = (IMAddrBookItem) requireArguments().getSerializable(ARG_CONTACT);
      String name = item == null ? "" : item.getScreenName();
      String number = item == null ? "" : item.getPhoneNumber();
      return new AlertDialog.Builder(requireContext())
            .setTitle(name)
            .setMessage(number)
            .setPositiveButton(R.string.zm_btn_call_chatui, new ContactActionClickListener(this, item))
            .setNegativeButton(R.string.zm_btn_cancel_chatui, new NoOpClickListener(this))
            .create();
   }
}
