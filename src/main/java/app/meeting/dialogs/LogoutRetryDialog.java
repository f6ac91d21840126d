/*
 * Offers to retry a logout, with Retry and Cancel buttons. Retry calls LogoutHandler.startLogout
 * again. When that call reports failure, a fresh copy of this dialog is shown, so the user can
 * keep retrying until the logout starts or they cancel.
 */
package app.meeting.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import app.ui.quicksearch.AlertDialogBuilder;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.LogoutHandler;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class LogoutRetryDialog extends ZMDialogFragment {
    public static final int DEFAULT_RESULT = Activity.RESULT_CANCELED;

    public LogoutRetryDialog() {
        // Set in the constructor, so every instance can be cancelled, including the copies that
        // Retry creates.
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setMessage(getResources().getString(R.string.zm_alert_logout_retry_title_164066));
        DialogInterface.OnClickListener retryClickListener = (dialog, which) -> {
            // The activity is fetched again at click time because the fragment may no longer be
            // attached; with no activity there is nowhere to show a follow-up dialog.
            ZMActivity clickActivity = (ZMActivity) getActivity();
            if (clickActivity == null) {
                return;
            }
            // A false result from startLogout counts as failure, and only then is the dialog
            // offered again, through the activity's fragment manager.
            if (!LogoutHandler.getInstance().startLogout(clickActivity, null)) {
                // It failed again: Retry is offered again.
                new LogoutRetryDialog().show(clickActivity.getSupportFragmentManager(), LogoutRetryDialog.class.getName());
            }
        };
        builder.positiveText = builder.context.getString(R.string.zm_btn_retry);
        builder.positiveListener = retryClickListener;
        // Cancel has no action of its own.
        DialogInterface.OnClickListener cancelClickListener = (dialog, which) -> {};
        builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);
        builder.negativeListener = cancelClickListener;
        ZMAlertDialog alertDlg = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDlg;
        alertDlg.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            alertDlg.setOnDismissListener(dismissListener);
        }
        // Touching outside the dialog cancels it as well.
        alertDlg.setCanceledOnTouchOutside(true);
        return alertDlg;
    }
}
