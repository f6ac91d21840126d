package app.chat.input;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Dialogs of a call to a contact that did not start.
 */
public final class CallDialogs {

   private CallDialogs() {
   }

   /** The call could not start (error 18: the contact cannot be called now). */
   public static class CallErrorDialog extends ZMDialogFragment {
      @Override
      public Dialog onCreateDialog(Bundle savedInstanceState) {
         return new AlertDialog.Builder(requireActivity()).setMessage(R.string.zm_msg_call_contact_failed_ci3)
               .setPositiveButton(R.string.zm_btn_ok, null).create();
      }
   }
}
