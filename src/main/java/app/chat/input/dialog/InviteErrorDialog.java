/*
 * A single-message alert whose OK button has a null listener and only closes it. No arguments are
 * read, so a recreated copy needs nothing restored.
 */
package app.chat.input.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/** The invitation into the meeting could not be sent. */
public class InviteErrorDialog extends ZMDialogFragment {
   @NonNull
   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      return new AlertDialog.Builder(requireActivity())
            .setMessage(R.string.zm_msg_invite_error_files)
            .setPositiveButton(R.string.zm_btn_ok, null)
            .create();
   }
}
