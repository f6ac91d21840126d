package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.view.panel.ZmLeaveAssignHostPanel;
import com.brivivel.zoom.R;

import app.conf.intent.ConfLeaveUtils;
import app.conf.intent.MeetingUtils;

/**
 * The leave tip's choices: the host may end the meeting for all; Leave leaves it, or first opens
 * the assign-host panel when the host may hand the meeting to someone else.
 */
public class LeaveScrollView extends ScrollView {

    /** Told when a choice has been carried out and the tip should close. */
    public interface LeaveScrollListener {
        void dismiss();
    }

    private View btnEndMeeting;

    public LeaveScrollView(Context context) {
        this(context, null);
    }

    public LeaveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.zm_leave_scroll_view, this, true);
        btnEndMeeting = findViewById(R.id.btnEndMeeting);
        btnEndMeeting.setOnClickListener(v -> onClickEndMeeting());
        findViewById(R.id.btnLeaveMeeting).setOnClickListener(v -> onClickLeaveMeeting());
        refresh();
    }

    /** Only the host is offered to end the meeting for all. */
    public void refresh() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        btnEndMeeting.setVisibility(myself != null && myself.isHost() ? View.VISIBLE : View.GONE);
    }

    public void onClickEndMeeting() {
        MeetingUtils.endCall(getConfActivity());
        closeTip();
    }

    public void onClickLeaveMeeting() {
        if (ConfLeaveUtils.canAssignNewHost()) {
            View root = getRootView();
            ZmLeaveAssignHostPanel panel = root == null ? null
                    : (ZmLeaveAssignHostPanel) root.findViewById(R.id.assignHostLeavePanel);
            if (panel != null) {
                setVisibility(View.GONE);
                panel.setVisibility(View.VISIBLE);
                panel.a();
                return;
            }
        }
        MeetingUtils.leaveConfByUser(getConfActivity());
        closeTip();
    }

    private void closeTip() {
        Object listener = ZmAssignHostMgr.getInstance().getILeavePanelCallBack();
        if (listener instanceof LeaveScrollListener) {
            ((LeaveScrollListener) listener).dismiss();
        }
    }

    private ConfActivity getConfActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof ConfActivity ? (ConfActivity) context : null;
    }
}
