/*
 * Shows a notice that the meeting is being live streamed, and reports the user's answer to
 * ConfMgr. Leave meeting records a refusal and, when the hosting activity is a ConfActivity, quits
 * the meeting. Got it records agreement. With no activity an empty dialog is returned instead.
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

public final class LiveStreamDisclaimerDialog extends ZMDialogFragment {

    public static final int defaultValue = 0;

    public LiveStreamDisclaimerDialog() {
        // Back press cannot dismiss the fragment, so the user has to answer with one of the
        // buttons.
        setCancelable(false);
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(final Bundle bundle) {
        final Activity activity = getActivity();
        // The strings need a context, so without an activity no real dialog is built.
        if (activity == null) {
            return createEmptyDialog();
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
        DialogInterface.OnClickListener leaveListener = new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
                // The refusal is reported whatever the activity is; quitting happens only for a
                // ConfActivity.
                ConfMgr.getInstance().agreeLiveStreamDisclaimer(false);
                Activity confActivity = activity;
                if (confActivity instanceof ConfActivity) {
                    MeetingUtils.quitConfAndNotify((ConfActivity) confActivity);
                }
            }
        };
        // Leave sits in the positive slot and Got it in the negative slot, so agreement comes from
        // the negative button.
        alertDialogBuilder.positiveText = alertDialogBuilder.context.getString(R.string.zm_bo_btn_leave_meeting);
        alertDialogBuilder.positiveListener = leaveListener;
        alertDialogBuilder.negativeListener = new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
                ConfMgr.getInstance().agreeLiveStreamDisclaimer(true);
            }
        };
        alertDialogBuilder.negativeText = alertDialogBuilder.context.getString(R.string.zm_btn_got_it);
        alertDialogBuilder.title = alertDialogBuilder.context.getString(R.string.zm_alert_remind_livestreamed_title_meeting_267230);
        alertDialogBuilder.dialogType = 1;
        alertDialogBuilder.setMessage(alertDialogBuilder.context.getString(R.string.zm_alert_remind_livestreamed_content_meeting_2_267230));
        ZMAlertDialog dialog = new ZMAlertDialog(alertDialogBuilder, alertDialogBuilder.theme);
        alertDialogBuilder.dialog = dialog;
        // Cancelable is not set in this method, so the builder's own value applies here.
        dialog.setCancelable(alertDialogBuilder.cancelable);
        DialogInterface.OnDismissListener onDismissListener = alertDialogBuilder.dismissListener;
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        return dialog;
    }
}
