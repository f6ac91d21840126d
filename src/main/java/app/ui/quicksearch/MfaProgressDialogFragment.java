package app.ui.quicksearch;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import us.zoom.androidlib.app.ZMDialogFragment;

/** A "please wait" dialog: a spinner with a message, cancellable or not. */
public class MfaProgressDialogFragment extends ZMDialogFragment {

   private static final String ARG_MESSAGE = "message";
   private static final String ARG_CANCELABLE = "cancelable";

   public static MfaProgressDialogFragment newInstance(int messageRes) {
      return newInstance(messageRes, true);
   }

   public static MfaProgressDialogFragment newInstance(int messageRes, boolean cancelable) {
      MfaProgressDialogFragment f = new MfaProgressDialogFragment();
      Bundle args = new Bundle();
      args.putInt(ARG_MESSAGE, messageRes);
      args.putBoolean(ARG_CANCELABLE, cancelable);
      f.setArguments(args);
      f.setCancelable(cancelable);
      return f;
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Bundle args = requireArguments();
      ProgressDialog dialog = new ProgressDialog(requireActivity());
      dialog.setIndeterminate(true);
      int message = args.getInt(ARG_MESSAGE);
      if (message != 0) {
         dialog.setMessage(getString(message));
      }
      dialog.setCanceledOnTouchOutside(false);
      return dialog;
   }

   // PairRoomStateAction: whether the progress dialog is on screen.
   public boolean isShowing() {
      return getDialog() != null && getDialog().isShowing();
   }
}
