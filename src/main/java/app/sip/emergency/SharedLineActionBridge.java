/*
 * Passes each ResultCallback result, a number and an action kind, to the shared line view's
 * monitor action handler, tagged with the NAME source constant.
 */
package app.sip.emergency;

import com.belrozo.videobox.view.sip.PhonePBXSharedLineRecyclerView;

import app.chat.ui.ViewFactory.ResultCallback;

/**
 * Forwards action callbacks to the shared line view as monitor actions.
 */
public final class SharedLineActionBridge implements ResultCallback {
    private static final String NAME = "MONITOR_ACTION_FROM_ORIGINAL";
    public final PhonePBXSharedLineRecyclerView view;

    public SharedLineActionBridge(PhonePBXSharedLineRecyclerView view) {
        this.view = view;
    }

    @Override
    public final void onResult(String number, int kind) {
        PhonePBXSharedLineRecyclerView.onMonitorAction(view, number, kind, NAME);
    }
}
