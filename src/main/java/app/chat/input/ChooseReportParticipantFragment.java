/*
 * Lets the user pick meeting participants to report, keeping the choices in the report manager's
 * user controller rather than in the fragment. The view hands the controller its context and list
 * adapter; onDestroyView clears both again. Row taps go to the controller, and its answer switches
 * the Next button on or off. Confirming tells the controller the choice is done and dismisses the
 * fragment.
 */
package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.chat.ui.ReportParticipantListAdapter;
import app.util.AppUtils.AndroidUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.report.ChooseReportParticipantItem;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.util.TextLinkUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public class ChooseReportParticipantFragment extends SelectParticipantsDialog implements AdapterView.OnItemClickListener {
    private final static String TAG = "ChooseReportParticipantFragment";

    public final static int DEFAULT_VALUE = 0;
    public ChooseReportParticipantFragment() {
    }

    @Override
    public final void onConfirmClicked() {
        // The controller's done call comes before the dismiss is posted, while the fragment is
        // still attached.
        ZMLog.f(TAG, "onClickNext");
        ZmInMeetingReportMgr.getInstance().getUserCtrl().done();
        postDismiss();
    }

    @Override
    public final boolean isQuickSearchAllowed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The controller gets its context before the superclass builds the view, and keeps it
        // until onDestroyView clears it.
        ZmInMeetingReportMgr.getInstance().getUserCtrl().setContext(getActivity());
        View root = super.onCreateView(inflater, container, savedInstanceState);
        setTitleRes(R.string.zm_btn_report_147675);
        if (confirmButton != null) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(R.string.zm_btn_next);
            confirmButton.setOnClickListener(this);
        }
        // Next starts disabled and is enabled only once a participant has been chosen.
        setConfirmEnabled(false);
        if (headerStub != null) {
            headerStub.setLayoutResource(R.layout.zm_report_users_header_view);
            headerStub.inflate();
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof ZMActivity) {
            TextView textView = (TextView) root.findViewById(R.id.ZMReportPrivacyDeclaration);
            if (textView != null) {
                String url = PTAppDelegation.getInstance().getURLByType(
                        AndroidUtils.isChineseLocale() ? 20 : 21);
                if (url == null) {
                    url = "";
                }
                TextLinkUtil.setLinkText((ZMActivity) activity, textView,
                        R.string.zm_lbl_report_participant_issue_privacy_declaration_150328,
                        getString(R.string.zm_title_privacy_policy), url);
            }
        }

        ReportParticipantListAdapter adapter = new ReportParticipantListAdapter(getActivity());
        applyAdapter(adapter);
        if (attendeesListView != null) {
            attendeesListView.getListView().setOnItemClickListener(this);
        }
        // The controller keeps this adapter until onDestroyView sets it to null, so it holds no
        // reference to a destroyed view.
        ZmInMeetingReportMgr.getInstance().getUserCtrl().setAdapter(adapter);
        return root;
    }

    @Override
    public void onDestroyView() {
        ZmInMeetingReportMgr.getInstance().getUserCtrl().setContext(null);
        ZmInMeetingReportMgr.getInstance().getUserCtrl().setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Object item = getItemAt(position);
        if (!(item instanceof ChooseReportParticipantItem)) {
            return;
        }
        ChooseReportParticipantItem chooseUser = (ChooseReportParticipantItem) item;
        ZMLog.f(TAG, "onItemClick, name: " + chooseUser.getScreenName());
        // Next is enabled only when onClickUser returns a positive count after the tap is applied.
        setConfirmEnabled(ZmInMeetingReportMgr.getInstance().getUserCtrl().onClickUser(chooseUser) > 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the button state from the controller's chosen set, so choices made before the
        // fragment paused still count.
        setConfirmEnabled(ZmInMeetingReportMgr.getInstance().getUserCtrl().getChosenUsersSet().size() > 0);
    }
}
