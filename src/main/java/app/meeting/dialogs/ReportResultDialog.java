/*
 * Shows a one-button notice with the result of reporting a participant. ReportResultDialogAction
 * is a foreground task that only accepts three in-meeting activities. It adds this dialog under a
 * fixed tag when shouldShow allows it. onCreateDialog then builds the notice, and its OK button
 * dismisses it.
 */
package app.meeting.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportDialogController;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;
import com.belrozo.videobox.util.UrlHelper;

import app.ui.ForegroundTask;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public final class ReportResultDialog extends ZMDialogFragment {
    public static final int DEFAULT_RESULT = Activity.RESULT_CANCELED;

    static {
        // Runs once, when the class is first loaded, before any instance builds its dialog.
        UrlHelper.init();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        ZmInMeetingReportDialogController.DialogType dialogType =
                ZmInMeetingReportMgr.getInstance().getDialogCtrl().parseDialogType();
        // Every dialog type parsed from the report controller reaches the default branch, so the
        // result notice is built in all cases.
        switch (dialogType) {
            default:
                return createResultDialog();
        }
    }

    public final Dialog createResultDialog() {
        FragmentActivity activity = getActivity();
        // Without an attached activity there is no context for the builder, so a blank dialog is
        // returned.
        if (activity == null) {
            return createEmptyDialog();
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = builder.context.getString(R.string.zm_lbl_report_participant_issue_result_dialog_title_200528);
        builder.titleStyle = 1;
        builder.setMessage(builder.context.getString(R.string.zm_lbl_report_participant_issue_result_dialog_description_200528));
        DialogInterface.OnClickListener okClickListener = (dialog, which) -> dismiss();
        builder.positiveText = builder.context.getString(R.string.zm_btn_ok);
        builder.positiveListener = okClickListener;
        ZMAlertDialog alertDlg = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDlg;
        alertDlg.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            alertDlg.setOnDismissListener(dismissListener);
        }
        return alertDlg;
    }

    public static final class ReportResultDialogAction extends ForegroundTask {
        public ReportResultDialogAction() {
            super(ReportResultDialogAction.class.getName());
        }

        @Override
        public final boolean isValidActivity(String componentName) {
            // The task is valid only when the named component is the normal conference screen, the
            // in-meeting settings or the participant list.
            return ConfActivityNormal.class.getName().equals(componentName) ||
                    InMeetingSettingsActivity.class.getName().equals(componentName) ||
                    PListActivity.class.getName().equals(componentName);
        }

        @Override
        public final void run(ZMActivity activity) {
            if (activity == null) {
                return;
            }

            FragmentManager fm = activity.getSupportFragmentManager();
            String dialogName = "ReportParticipantsSuccessDialog";
            // The same tag is passed to shouldShow and showNow, so the check and the fragment it
            // adds refer to one name; showNow commits the transaction synchronously.
            if (ZMDialogFragment.shouldShow(fm, dialogName, null)) {
                new ReportResultDialog().showNow(fm, dialogName);
            }
        }

        @Override
        public final boolean isMultipleInstancesAllowed() {
            return false;
        }

        @Override
        public final boolean isOtherProcessSupported() {
            return false;
        }
    }


}
