/*
 * Small dialog for controlling cloud recording in a meeting. It offers either pause or resume,
 * depending on whether recording is paused, plus stop. Pause and resume call MeetingUtils
 * directly, while stop only opens a StopRecordConfirmDialog. After any handled click the host is
 * refreshed if it is a ConfActivity, and this dialog closes.
 */
package app.chat.input;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

import app.client.core.dialogs.StopRecordConfirmDialog;
import app.conf.intent.MeetingUtils;
import app.ui.quicksearch.AlertDialogBuilder;

public class RecordControlDialogFragment extends ZMDialogFragment implements View.OnClickListener {
    public View pauseButton;
    public View stopButton;
    public View resumeButton;

    public void dismiss() {
        this.finishFragment(true);
    }

    /**
     * Recording is not stopped here: stop only shows the confirmation dialog. That dialog uses the
     * activity's fragment manager, so it is not a child of this dialog, which closes right after.
     */
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btnPauseRecord) {
            MeetingUtils.pauseCloudRecord();
        } else if (viewId == R.id.btnStopRecord) {
            ZMActivity activity = (ZMActivity)this.getActivity();
            // Without an attached activity, the stop click shows nothing but the dialog still
            // closes.
            if (activity != null) {
                new StopRecordConfirmDialog().show(activity.getSupportFragmentManager(), StopRecordConfirmDialog.class.getName());
            }
        } else if (viewId == R.id.btnResumeRecord) {
            MeetingUtils.resumeCloudRecord();
        }
        // the meeting screen's recording indicator follows the recording (paused, resumed)
        if (getActivity() instanceof com.belrozo.videobox.ConfActivity) {
            ((com.belrozo.videobox.ConfActivity) getActivity()).refresh();
        }
        // Every click closes the dialog, whichever button was pressed.
        this.dismiss();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // AlertDialogBuilder is used here as a plain holder of settings, which are copied into the
        // ZMAlertDialog below.
        FragmentActivity activity = this.getActivity();
        AlertDialogBuilder alertBuilder = new AlertDialogBuilder(activity);
        alertBuilder.cancelable = true;
        View view = View.inflate(new ContextThemeWrapper(this.getActivity(), R.style.ZMDialog_Material), R.layout.zm_record_control, null);
        this.pauseButton = view.findViewById(R.id.btnPauseRecord);
        this.stopButton = view.findViewById(R.id.btnStopRecord);
        this.resumeButton = view.findViewById(R.id.btnResumeRecord);
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        // A missing RecordMgr counts as not paused, so pause is offered. Only the visible button
        // of the pause and resume pair gets this fragment as its click listener.
        if (recordMgr != null && recordMgr.isCMRPaused()) {
            this.pauseButton.setVisibility(View.GONE);
            this.resumeButton.setVisibility(View.VISIBLE);
            this.resumeButton.setOnClickListener(this);
        } else {
            this.pauseButton.setVisibility(View.VISIBLE);
            this.resumeButton.setVisibility(View.GONE);
            this.pauseButton.setOnClickListener(this);
        }

        // Stop is offered and wired in both states.
        this.stopButton.setOnClickListener(this);
        alertBuilder.contentView = view;
        alertBuilder.type = 5;
        alertBuilder.fullScreen = false;
        alertBuilder.theme = R.style.ZMDialog_Material_Transparent;
        // The dialog takes the transparent theme set on the builder just above, so the theme must
        // be set before this line.
        ZMAlertDialog alertDialog = new ZMAlertDialog(alertBuilder, alertBuilder.theme);
        alertBuilder.alertDialog = alertDialog;
        // Cancelable is true, so the back key can close the dialog without any button being
        // clicked.
        alertDialog.setCancelable(alertBuilder.cancelable);
        DialogInterface.OnDismissListener onDismissListener = alertBuilder.dismissListener;
        // Nothing in this method sets the builder's dismiss listener, so this is set only if the
        // builder already carries one.
        if (onDismissListener != null) {
            alertDialog.setOnDismissListener(onDismissListener);
        }

        return alertDialog;
    }
}
