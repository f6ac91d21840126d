package app.chat.ui.dialog;

import app.chat.input.MessageDialogFragment;

import us.zoom.androidlib.app.ZMActivity;

/** Tells that the network is not there (the given text) with an OK button. */
public class NetworkErrorDialog extends MessageDialogFragment {

   public static void show(ZMActivity activity, String message) {
      if (activity == null) {
         return;
      }
      MessageDialogFragment.newInstanceWithMessage(message)
            .show(activity.getSupportFragmentManager(), NetworkErrorDialog.class.getName());
   }
}
