/*
 * Shows an alert that an upgrade failed, with the error code from the arguments written into the
 * message and a single OK button whose listener does nothing.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;

import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class UpgradeFailedDialog extends ZMDialogFragment {

    public static final int defaultCode = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = this.getArguments();
        // Without arguments no code is known, so an empty dialog is returned.
        if (args == null) {
            return createEmptyDialog();
        }

        // A missing code reads as 0, so the message then shows 0.
        int errorCode = args.getInt("arg_error_code", 0);
        String detailMsg = this.getString(R.string.zm_msg_upgrade_free_meeting_failed_15609, errorCode);
        FragmentActivity activity = this.getActivity();

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.cancelable = true;
        builder.title = builder.context.getString(R.string.zm_msg_upgrade_free_meeting_failed_title_15609);
        builder.setMessage(detailMsg);
        builder.cancelable = true;
        // The OK listener does no work of its own.
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };
        builder.positiveText = builder.context.getString(R.string.zm_btn_ok);

        // The dialog is built from the builder, and the builder's dismiss listener is attached
        // only if one was set.
        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        return dialog;
    }

}
