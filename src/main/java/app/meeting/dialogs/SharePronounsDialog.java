/*
 * Builds an alert asking the user whether to share their own pronouns, with the pronouns filled
 * into the message. The share button sends user command 89 to ConfMgr, and the don't-share button
 * sends user command 90. Both commands use the local node id.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;

import app.conf.intent.MeetingUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Dialog which asks the attendee to approve sharing pronouns.
 */
public final class SharePronounsDialog extends ZMDialogFragment {
    public static final int DEFAULT_STYLE = 0;

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        // Without a host activity, an empty dialog is returned and nothing is asked.
        if(activity == null) return createEmptyDialog();

        final AlertDialogBuilder builder = new AlertDialogBuilder(activity);

        final CmmConfContext context = ConfMgr.getInstance().getConfContext();
        // A missing conference context leaves the pronoun slot empty instead of failing.
        builder.setMessage(getString(R.string.zm_alert_share_pronouns_confirm_start_msg_273492, context == null ? "" : context.getMyPronouns()));

        // The node id is read when the button is tapped, not when the dialog is built.
        builder.positiveListener = (dialog, which) -> {
            ConfMgr.getInstance().handleUserCmd(
                89,
                MeetingUtils.getMyNodeId()
            );
        };
        builder.positiveText = builder.context.getString(R.string.zm_btn_share);
        // Differs from the share listener only in the command number sent.
        final DialogInterface.OnClickListener negativeListener = (dialog, which) -> {
            ConfMgr.getInstance().handleUserCmd(
                90,
                MeetingUtils.getMyNodeId()
            );
        };
        builder.negativeText = builder.context.getString(R.string.zm_btn_dont_share_273492);
        builder.negativeListener = negativeListener;

        // Assembled straight from the builder's fields; the cancelable setting and any dismiss
        // listener are copied over by hand.
        final ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDialog;
        alertDialog.setCancelable(builder.cancelable);
        final DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            alertDialog.setOnDismissListener(dismissListener);
        }
        return alertDialog;
    }
}
