/*
 * Asks for confirmation before turning on video attention mode. The start button fetches the video
 * and conference status objects from ConfMgr. It sends conference command 138 when avatars are
 * allowed, then switches attention mode on. The cancel button has no listener of its own.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;

import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Confirmation dialog for starting attention mode.
 */
public final class StartAttentionModeDialog extends ZMDialogFragment {
    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        // Without a host activity, an empty dialog is returned and nothing is asked.
        if(activity == null) return createEmptyDialog();

        final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = builder.context.getString(R.string.zm_alert_attention_mode_confirm_start_title_271449);
        builder.dialogType = 1;

        builder.setMessage(builder.context.getString(R.string.zm_alert_attention_mode_confirm_start_msg_271449));
        builder.positiveListener = (dialog, which) -> {
            final VideoSessionMgr video = ConfMgr.getInstance().getVideoObj();
            // If either the video object or the status object is missing, the tap does nothing at
            // all, not even the avatar command.
            if(video == null) return;

            final CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
            if(status == null) return;

            // The avatar check happens at tap time, and its command is always sent before
            // attention mode is switched on.
            if(status.isAvatarAllowed()) {
                ConfMgr.getInstance().handleConfCmd(138);
            }

            video.turnVideoAttentionModeOnOFF(true);
        };
        builder.positiveText = builder.context.getString(R.string.zm_btn_start);
        builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);
        // Cancel has no listener, so choosing it sends no command.
        builder.negativeListener = null;

        // Built the same way as the other builder dialogs; cancelability and any dismiss listener
        // are copied over by hand.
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
