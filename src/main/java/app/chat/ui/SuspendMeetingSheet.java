/*
 * A bottom sheet that offers to suspend meeting activities, with suspend, suspend-and-report and
 * cancel actions. onViewCreated looks up the views, wires click handling and fills in the
 * description. onClick runs the chosen action and then dismisses the sheet. The suspend button
 * does not suspend directly but opens SuspendConfirmDialog, while suspend-and-report suspends at
 * once and starts an issue report.
 */
package app.chat.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;
import com.belrozo.videobox.util.UrlHelper;

import app.meeting.dialogs.SuspendConfirmDialog;
import app.ui.BaseBottomSheet;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;

public final class SuspendMeetingSheet extends BaseBottomSheet implements View.OnClickListener {

    public TextView descriptionView;
    public View suspendAndReportButton;
    public View suspendButton;
    public View cancelButton;

    public SuspendMeetingSheet() {
    }

    @Override
    public View onGetContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_suspend_activity_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle args) {
        super.onViewCreated(view, args);

        this.descriptionView = view.findViewById(R.id.txtSuspendDescription);
        this.suspendAndReportButton = view.findViewById(R.id.btnSuspendAndReport);
        this.suspendButton = view.findViewById(R.id.btnSuspend);
        this.cancelButton = view.findViewById(R.id.btnCancel);

        // Shown and wired only when the conference context exists and allows issue reports.
        // Otherwise it is hidden and gets no listener.
        if (this.suspendAndReportButton != null) {
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext != null && confContext.isReportIssueEnabled()) {
                this.suspendAndReportButton.setVisibility(View.VISIBLE);
                this.suspendAndReportButton.setOnClickListener(this);
            } else {
                this.suspendAndReportButton.setVisibility(View.GONE);
            }
        }

        if (this.suspendButton != null) {
            this.suspendButton.setOnClickListener(this);
        }

        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(this);
        }

        // the suspend-and-report option is always hidden in the end
        this.suspendAndReportButton.setVisibility(View.GONE);

        FragmentActivity activity = this.getActivity();
        // The description is set only when the host is a ZMActivity. Otherwise the layout's own
        // text stays.
        if (activity instanceof ZMActivity) {
            UrlHelper.getSuspendActivitiesHelpUrl();

            // Keeps only the text before the first "<a href=" link, so "Suspend all activity <a
            // href=...>" becomes "Suspend all activity ". A link at position 0, or no link, leaves
            // the string whole.
            String description = this.getString(R.string.zm_lbl_suspend_activity_description_200528);
            if (description != null) {
                int prefix = description.indexOf("<a href=");
                if (prefix > 0) {
                    description = description.substring(0, prefix);
                }
            }

            this.descriptionView.setText(description);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == this.suspendAndReportButton) {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                // Both steps need a live activity. Without one, the click only dismisses the
                // sheet.
                ConfMgr.getInstance().suspendMeeting(0L);
                ZmInMeetingReportMgr.getInstance().startReport(activity);
            }
        } else if (v == this.suspendButton) {
            FragmentManager fm = this.getFragmentManager();
            // The confirm dialog is shown only when shouldShow allows the tag. It uses showNow, so
            // the dialog is added before this sheet is dismissed below.
            if (ZMDialogFragment.shouldShow(fm, "SuspendConfirmDialog", null)) {
                new SuspendConfirmDialog().showNow(fm, "SuspendConfirmDialog");
            }
        }

        // Runs for every click, so cancel needs no branch of its own and clicks on any view close
        // the sheet.
        this.dismiss();
    }
}
