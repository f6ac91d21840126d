/*
 * Shows a one-button alert telling the user they cannot unmute themselves, and the OK button
 * dismisses the fragment. The ZMAlertDialog is put together by hand from an AlertDialogBuilder,
 * which passes on the builder's cancelable flag and any dismiss listener. With no attached
 * activity an empty dialog is returned instead.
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

public final class CannotUnmuteDialog extends ZMDialogFragment {
    public static final int DEFAULT_TYPE = 0;

    public CannotUnmuteDialog() {
        super();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = this.getActivity();
        // An activity is needed as the builder's context for strings and theming, so a detached
        // fragment gets a placeholder dialog rather than crashing.
        if(activity == null) {
            return this.createEmptyDialog();
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        // Content type 1 is the message layout, paired with the setMessage text below, as in the
        // other message alerts here.
        builder.contentType = 1;
        builder.setMessage(builder.context.getString(R.string.zm_msg_cannot_unmute_myself_150992));
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The click dismisses the fragment, not only the dialog, so the fragment is
                // removed from its manager too.
                CannotUnmuteDialog.this.dismiss();
            }
        };
        builder.positiveText = builder.context.getString(R.string.zm_btn_ok);
        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if(dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }

        return dialog;
    }
}
