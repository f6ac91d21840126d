package com.belrozo.videobox.view.panel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.confapp.meeting.SelectHostItem;
import com.brivivel.zoom.R;

import app.conf.intent.MeetingUtils;
import app.meeting.settings.ui.HostGroupAdapter;

/**
 * The host leaves but first hands the meeting on: the candidates (co-hosts, talking, unmuted,
 * muted, others), the first chosen by default; Assign and Leave makes the chosen one host (user
 * command 34) and leaves; Back returns to the leave choices.
 */
public class ZmLeaveAssignHostPanel extends LinearLayout {

    /** Told when the user goes back from this panel to the leave choices. */
    public interface BackListener {
        void restoreViews();
    }

    /** True while the tip holding the panel is resumed; the list is loaded only then. */
    public boolean i;

    private final HostGroupAdapter adapter;

    public ZmLeaveAssignHostPanel(Context context) {
        this(context, null);
    }

    public ZmLeaveAssignHostPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.zm_leave_assign_host_panel, this, true);
        adapter = new HostGroupAdapter(context);
        ListView list = findViewById(R.id.hostList);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Object item = adapter.getItem(position);
            if (item instanceof SelectHostItem) {
                ZmAssignHostMgr.getInstance().setSelectItem((SelectHostItem) item);
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.btnAssignAndLeave).setOnClickListener(v -> assignAndLeave());
        findViewById(R.id.btnBack).setOnClickListener(v -> {
            Object callback = ZmAssignHostMgr.getInstance().getILeaveAssignHostCallBack();
            if (callback instanceof BackListener) {
                ((BackListener) callback).restoreViews();
            }
        });
    }

    /** Shown or resumed: loads who is in the meeting now. */
    public void a() {
        if (i) {
            adapter.reload();
        }
    }

    /** Paused: the choice is forgotten, so the list offers its first candidate again. */
    public void b() {
        ZmAssignHostMgr.getInstance().setSelectItem(null);
    }

    public void assignAndLeave() {
        SelectHostItem selected = ZmAssignHostMgr.getInstance().getSelectItem();
        if (selected == null && adapter.getCount() > 0 && adapter.getItem(0) instanceof SelectHostItem) {
            selected = (SelectHostItem) adapter.getItem(0);
        }
        if (selected != null) {
            ConfMgr.getInstance().handleUserCmd(34, selected.getNodeId());
        }
        ZmAssignHostMgr.getInstance().setSelectItem(null);
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        MeetingUtils.leaveConfByUser(context instanceof ConfActivity ? (ConfActivity) context : null);
        Object listener = ZmAssignHostMgr.getInstance().getILeavePanelCallBack();
        if (listener instanceof app.chat.ui.LeaveScrollView.LeaveScrollListener) {
            ((app.chat.ui.LeaveScrollView.LeaveScrollListener) listener).dismiss();
        }
    }
}
