package app.sip.emergency;

import com.belrozo.videobox.view.sip.PhonePBXSharedLineRecyclerView;

import app.chat.ui.ViewFactory;

/**
 * Forwards a monitor action row's press to the recycler view's onMonitorAction, tagged with the source
 * MONITOR_ACTION_FROM_LINE_CALL.
 */
public final class LineMonitorActionListener implements ViewFactory.ResultCallback {
    public final PhonePBXSharedLineRecyclerView recyclerView;

    public LineMonitorActionListener(PhonePBXSharedLineRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onResult(String id, int action) {
        PhonePBXSharedLineRecyclerView.onMonitorAction(recyclerView, id, action, "MONITOR_ACTION_FROM_LINE_CALL");
    }
}
