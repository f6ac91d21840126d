package app.chat.input;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Dialogs of an invitation to the meeting in progress that was not sent.
 */
public final class InviteDialogs {

   private InviteDialogs() {
   }

   /** Error 18: the meeting cannot take invitations now. */
   public static class InviteErrorDialog extends ZMDialogFragment {
      @Override
      public Dialog onCreateDialog(Bundle savedInstanceState) {
         return new AlertDialog.Builder(requireActivity()).setMessage(R.string.zm_msg_invite_error_ci3)
               .setPositiveButton(R.string.zm_btn_ok, null).create();
      }
   }

   /** Any other failure of the invitation. */
   public static class InviteFailedDialog extends ZMDialogFragment {
      @Override
      public Dialog onCreateDialog(Bundle savedInstanceState) {
         return new AlertDialog.Builder(requireActivity()).setMessage(R.string.zm_msg_invite_failed_ci3)
               .setPositiveButton(R.string.zm_btn_ok, null).create();
      }
   }
}
