package app.meeting.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;

import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Tells that this version of the app can no longer sign in (sign-in errors 1037 and 1038); the
 * error code comes in the dialog parameters ("dialog_fragment_parameters").
 */
public final class IncompatibleClientDialog extends ZMDialogFragment {
   public static final int DIALOG_TYPE = Integer.MIN_VALUE;

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      FragmentActivity activity = getActivity();
      if (activity == null) {
         return createEmptyDialog();
      }
      AlertDialogBuilder builder = new AlertDialogBuilder(activity);
      builder.setTitle(R.string.zm_title_incompatible_client_shell);
      builder.setMessage(R.string.zm_msg_incompatible_client_shell);
      builder.setPositiveButton(R.string.zm_btn_ok, (android.content.DialogInterface.OnClickListener) null);
      return builder.create();
   }
}
