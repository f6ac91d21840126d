/*
 * Shows a notice that attention mode has started, with a single Got it button and no title.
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

public final class AttentionModeDialog extends ZMDialogFragment {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        FragmentActivity activity = getActivity();
        if (activity == null)
            return createEmptyDialog();

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.contentType = 1;
        builder.setMessage(builder.context.getString(R.string.zm_alert_attention_mode_started_msg_271149));
        // The Got it button has no handler of its own.
        builder.positiveListener = null;
        builder.positiveText = builder.context.getString(R.string.zm_btn_got_it);

        // Builds the ZMAlertDialog directly, then copies the builder's cancelable flag and dismiss
        // listener onto it.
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
