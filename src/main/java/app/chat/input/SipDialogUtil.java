/*
 * Puts phone-screen dialogs on an activity's support fragment manager, tagged with the dialog's
 * class name, and supplies a one-button error alert. show and showDialog behave the same.
 * ErrorDialog keeps its texts in the arguments bundle, so a copy rebuilt by the framework shows
 * the same title and message.
 */
package app.chat.input;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;

/** The phone screens' message dialogs. */
public final class SipDialogUtil {
   private SipDialogUtil() {
   }

   /** Shows dialog over activity, unless the activity is gone. */
   public static void showDialog(ZMActivity activity, ZMDialogFragment dialog) {
      // A closing or destroyed activity gets no dialog: the call returns quietly instead of
      // committing to a fragment manager that is going away.
      if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
         return;
      }
      dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getName());
   }

   public static void show(ZMActivity activity, ZMDialogFragment dialog) {
      showDialog(activity, dialog);
   }

   /** A call error: title, message and the engine's error code; one OK button. */
   public static class ErrorDialog extends ZMDialogFragment {
      public static final String ARG_TITLE = "title";
      public static final String ARG_MESSAGE = "message";
      public static final String ARG_ERROR_CODE = "errorCode";

      /**
       * Needed for the framework to recreate the fragment; the texts then come from the restored
       * arguments.
       */
      public ErrorDialog() {
      }

      public ErrorDialog(String title, String message, int errorCode) {
         Bundle args = new Bundle();
         args.putString(ARG_TITLE, title);
         args.putString(ARG_MESSAGE, message);
         args.putInt(ARG_ERROR_CODE, errorCode);
         setArguments(args);
      }

      @NonNull
      @Override
      public Dialog onCreateDialog(Bundle savedInstanceState) {
         Bundle args = requireArguments();
         return new AlertDialog.Builder(requireActivity())
               .setTitle(args.getString(ARG_TITLE))
               .setMessage(args.getString(ARG_MESSAGE))
               .setPositiveButton(R.string.zm_btn_ok_sip, null)
               .create();
      }
   }
}
