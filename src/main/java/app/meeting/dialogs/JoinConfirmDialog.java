/*
 * Asks the user whether to join a meeting, using a title and description from a serialized
 * CustomizeInfo stored in the arguments under joinMeetingConfirmInfo. Join passes false and Do not
 * join passes true to ConfMgr.onUserConfirmUnreliableVanityURL. The caller must put that info in
 * the arguments before showing. With no activity, no arguments, or null or empty info, an empty
 * dialog is returned instead.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.CustomizeInfo;

import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class JoinConfirmDialog extends ZMDialogFragment {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public JoinConfirmDialog() {
        // Set in the constructor so the fragment is non-cancelable from creation, leaving the two
        // buttons as the way to answer.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity context = getActivity();
        Bundle arguments = getArguments();
        if (context == null || arguments == null) {
            return createEmptyDialog();
        }
        // The cast assumes the stored value is a CustomizeInfo; a missing key yields null and
        // falls through to the empty dialog below.
        CustomizeInfo info = (CustomizeInfo)arguments.getSerializable("joinMeetingConfirmInfo");
        if (info != null && !info.isEmpty()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            builder.title = info.getTitle();
            builder.setMessage(info.getDescription());
            builder.primaryListener = (dialog, which) -> ConfMgr.getInstance().onUserConfirmUnreliableVanityURL(false);
            builder.primaryText = builder.context.getString(R.string.zm_btn_join);
            DialogInterface.OnClickListener doNotJoinListener = (dialog, which) -> ConfMgr.getInstance().onUserConfirmUnreliableVanityURL(true);
            builder.secondaryText = builder.context.getString(R.string.zm_btn_do_not_join_167974);
            builder.secondaryListener = doNotJoinListener;
            ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
            builder.dialog = dialog;
            dialog.setCancelable(builder.cancelable);
            DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            return dialog;
        }
        return createEmptyDialog();
    }

    public static final int DEFAULT_FLAG = 0;
}
