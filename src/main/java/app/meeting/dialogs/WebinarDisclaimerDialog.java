/*
 * Asks the user to accept a webinar disclaimer before joining, with the meeting topic in the
 * title. OK reports agreement to ConfMgr. Leave reports refusal and, when hosted by ConfActivity,
 * records leave reason "1" and leaves the meeting. Both the fragment and the dialog are
 * non-cancelable, so back presses and outside touches do not close it.
 */
package app.meeting.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;

import app.conf.intent.MeetingUtils;
import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public final class WebinarDisclaimerDialog extends ZMDialogFragment {
    public WebinarDisclaimerDialog() {
        super();
        super.setCancelable(false);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = this.getActivity();
        // Without an activity there is no context to build the alert, and a placeholder dialog is
        // returned.
        if(activity == null) {
            return this.createEmptyDialog();
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = this.getResources().getString(R.string.zm_alert_remind_join_webinear_title_267230, MeetingUtils.getMeetingTopic());
        builder.contentType = 1;
        builder.setMessage(builder.context.getString(R.string.zm_alert_remind_join_webinear_content_2_267230));
        // The dialog itself is made non-cancelable too, and this flag is copied onto it below.
        builder.cancelable = false;
        builder.verticalButtons = false;
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConfMgr.getInstance().agreeJoinWebinarDisclaimer(true);
            }
        };
        builder.positiveText = builder.context.getString(R.string.zm_btn_ok);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConfMgr.getInstance().agreeJoinWebinarDisclaimer(false);
                // Refusal is always reported, but the leave reason and leaving the meeting only
                // happen when the host is ConfActivity.
                if(activity instanceof ConfActivity) {
                    ConfMgr.getInstance().notifyConfLeaveReason("1", true);
                    MeetingUtils.leaveConf((ConfActivity)activity);
                }
            }
        };
        builder.negativeText = builder.context.getString(R.string.zm_btn_leave_conf);
        builder.negativeListener = onClickListener;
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
