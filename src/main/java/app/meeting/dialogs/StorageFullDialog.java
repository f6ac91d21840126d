/*
 * Shows a custom full-width notice that storage is full, inflated from a layout with a subtitle, a
 * Go to web row and a Close row. What appears depends on the conference context. The original host
 * sees the Go to web row, with either an upgrade reminder or a cannot-upgrade note depending on
 * role. Everyone else sees an attendee reminder with that row hidden. The fragment handles both
 * row clicks itself: each dismisses the dialog, and Go to web then passes CrmFragment's class name
 * to SimpleActivity.l.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.chat.input.CrmFragment;
import app.ui.quicksearch.AlertDialogBuilder;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class StorageFullDialog extends ZMDialogFragment implements View.OnClickListener {
    public StorageFullDialog() {
        setCancelable(false);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        // Assumes a ConfActivity host; a detached fragment returns without dismissing.
        ConfActivity confActivity = (ConfActivity) getActivity();
        if (confActivity == null) {
            return;
        }
        if (id == R.id.llGoToWeb) {
            // Dismisses first and allows state loss, so this works even after the activity has
            // saved its state.
            dismissAllowingStateLoss();
            SimpleActivity.l(confActivity, 2, CrmFragment.class.getName(), null, 0, 0, false, 0);
        } else if (id == R.id.llClose) {
            dismissAllowingStateLoss();
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        FragmentActivity activity = getActivity();
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
        alertDialogBuilder.cancelable = true;
        alertDialogBuilder.theme = R.style.ZMDialog_Material_RoundRect;
        FragmentActivity currentActivity = getActivity();
        // Stays null when there is no activity, so the builder then gets no custom view.
        View view = null;
        if (currentActivity != null) {
            // Inflated with the plain Material dialog theme, while the dialog itself uses the
            // round-rect variant.
            view = View.inflate(new ContextThemeWrapper(getActivity(), R.style.ZMDialog_Material), R.layout.zm_cmr_full_storage, null);
            TextView textView = (TextView) view.findViewById(R.id.txtSubTitle);
            LinearLayout goToWebButton = (LinearLayout) view.findViewById(R.id.llGoToWeb);
            LinearLayout closeButton = (LinearLayout) view.findViewById(R.id.llClose);
            goToWebButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            // With no conference context the layout keeps its default subtitle and row visibility.
            if (confContext != null) {
                // Only the original host is offered the link to upgrade the storage.
                if (confContext.getOrginalHost()) {
                    // Roles 0 and 1 get the upgrade reminder and any other role gets the
                    // cannot-upgrade text; the Go to web row is shown in both cases.
                    if (confContext.getMyRole() == 1 || confContext.getMyRole() == 0) {
                        textView.setText(R.string.zm_msg_cmr_storage_full_reminder_original_host_5537);
                    } else {
                        textView.setText(R.string.zm_msg_cmr_storage_full_reminder_original_host_cannot_upgrade_5537);
                    }
                    // Close gets zm_btn_dialog_bg while Go to web is visible, and the
                    // bottom-corner variant when that row is gone.
                    closeButton.setBackgroundResource(R.drawable.zm_btn_dialog_bg);
                    goToWebButton.setVisibility(View.VISIBLE);
                } else {
                    textView.setText(R.string.zm_msg_cmr_storage_full_reminder_attendee_5537);
                    closeButton.setBackgroundResource(R.drawable.zm_btn_dialog_bg_bottom_corner);
                    goToWebButton.setVisibility(View.GONE);
                }
            }
        }
        alertDialogBuilder.customView = view;
        alertDialogBuilder.dialogType = 5;
        alertDialogBuilder.customViewPadded = false;
        alertDialogBuilder.customViewFullWidth = true;
        ZMAlertDialog dialog = new ZMAlertDialog(alertDialogBuilder, alertDialogBuilder.theme);
        alertDialogBuilder.dialog = dialog;
        dialog.setCancelable(alertDialogBuilder.cancelable);
        DialogInterface.OnDismissListener onDismissListener = alertDialogBuilder.dismissListener;
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
