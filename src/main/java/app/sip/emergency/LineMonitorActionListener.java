package app.sip.emergency;

import com.belrozo.videobox.view.sip.PhonePBXSharedLineRecyclerView;

import app.core.client.view.MonitorActionSheet;

/**
 * Forwards a monitor sheet action to the recycler view's static g0, tagged with the source
 * MONITOR_ACTION_FROM_LINE_CALL.
 */
public final class LineMonitorActionListener implements MonitorActionSheet.Listener {
    public final PhonePBXSharedLineRecyclerView recyclerView;

    public LineMonitorActionListener(PhonePBXSharedLineRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onAction(String id, int action) {
        PhonePBXSharedLineRecyclerView.g0(recyclerView, id, action, "MONITOR_ACTION_FROM_LINE_CALL");
    }
}
