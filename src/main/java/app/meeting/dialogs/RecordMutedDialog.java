/*
 * Shows a non-cancelable notice that recording is muted, with a single OK button. OK reports
 * Activity.RESULT_OK, with no data, to the target fragment under its target request code. Whoever
 * shows it must set a target fragment for that result to be delivered; without one, OK delivers
 * nothing.
 */
package app.meeting.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brivivel.zoom.R;

import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class RecordMutedDialog extends ZMDialogFragment {
    public RecordMutedDialog() {
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The host must be a ZMActivity, since the cast runs before the null check; a null
        // activity yields an empty dialog.
        final ZMActivity context = (ZMActivity) getActivity();
        if (context == null) {
            return createEmptyDialog();
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.title = getResources().getString(R.string.zm_mm_msg_rcd_muted_dialog_title_190017);
        builder.setMessage(getResources().getString(R.string.zm_mm_msg_rcd_muted_dialog_msg_190017));
        builder.primaryListener = (dialog, which) -> {
            Fragment targetFragment = getTargetFragment();
            if (targetFragment != null) {
                targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
            }
        };
        builder.primaryText = builder.context.getString(R.string.zm_btn_ok);
        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        // Touches outside the dialog do not close it, in line with the non-cancelable fragment.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
