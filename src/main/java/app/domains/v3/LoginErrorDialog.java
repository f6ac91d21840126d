/*
 * Shows a "login failed" alert with a given message and a single OK button. showErrorDialog does
 * not show the alert directly: it queues a UiTask on the activity's event task manager. When that
 * task runs, it builds the fragment with the message in its arguments and shows it only if the
 * callback is a ZMActivity that is still active. onCreateDialog then reads the message back from
 * those arguments.
 */
package app.domains.v3;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;

import app.model.task.UiTask;
import app.model.ShareCallback;
import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class LoginErrorDialog extends ZMDialogFragment {
   public LoginErrorDialog() {
      this.setCancelable(true);
   }

   public static void showErrorDialog(final ZMActivity activity, final String message) {
      UiTask task = new UiTask() {
         @Override
         public void run(ShareCallback callback) {
            LoginErrorDialog dialog = new LoginErrorDialog();
            Bundle arguments = new Bundle();
            // The message is kept in the arguments bundle, so it stays with the fragment rather
            // than in a field.
            arguments.putString("message", message);
            dialog.setArguments(arguments);
            if(callback instanceof ZMActivity) {
               ZMActivity target = (ZMActivity)callback;
               if(target.isActive()) {
                  dialog.show(target.getSupportFragmentManager(), LoginErrorDialog.class.getName());
               }
            }

         }
      };
      // The task is pushed with a null first argument and false as the last.
      activity.getNonNullEventTaskManagerOrThrowException().push(null, task, false);
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Bundle arguments = this.getArguments();
      if(arguments == null) {
         // Without arguments, an empty dialog is returned instead of the alert.
         return this.createEmptyDialog();
      }

      String message = arguments.getString("message");
      FragmentActivity activity = this.getActivity();
      AlertDialogBuilder builder = new AlertDialogBuilder(activity);
      builder.title = builder.context.getString(R.string.zm_alert_login_failed);
      builder.setMessage(message);
      // The OK listener is empty, so pressing OK runs no code of its own.
      DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialogInterface, int which) {
         }
      };
      builder.positiveText = builder.context.getString(R.string.zm_btn_ok);
      builder.positiveListener = okListener;
      ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
      builder.dialog = dialog;
      dialog.setCancelable(builder.cancelable);
      DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
      if(dismissListener != null) {
         dialog.setOnDismissListener(dismissListener);
      }

      return dialog;
   }

   @Override
   public void onDismiss(DialogInterface dialogInterface) {
      super.onDismiss(dialogInterface);
   }

   @Override
   public void onStart() {
      super.onStart();
   }
}
