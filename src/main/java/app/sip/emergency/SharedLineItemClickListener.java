/*
 * Handles choices from a list dialog of menu actions for the shared line view. Only
 * MonitorActionItem entries start a monitor action, using the item's callId and action field. Any
 * other entry is ignored.
 */
package app.sip.emergency;

import com.belrozo.videobox.view.sip.PhonePBXSharedLineRecyclerView;

import app.chat.ui.BigRoundListDialog;
import app.tracking.fields.merge.MergeAdapter;
import app.ui.quicksearch.MenuAction;

/**
 * Runs the monitor action of the selected list item on the shared line view.
 */
public final class SharedLineItemClickListener implements BigRoundListDialog.ItemListener {
    public final PhonePBXSharedLineRecyclerView sharedLineView;
    public final MergeAdapter adapter;

    public SharedLineItemClickListener(PhonePBXSharedLineRecyclerView sharedLineView, MergeAdapter adapter) {
        this.sharedLineView = sharedLineView;
        this.adapter = adapter;
    }

    @Override
    public final void onItemSelected(int position) {
        MenuAction menuItem = adapter.getItem(position);
        if (menuItem instanceof MonitorActionItem) {
            MonitorActionItem monitorItem = (MonitorActionItem) menuItem;
            PhonePBXSharedLineRecyclerView.onMonitorAction(sharedLineView, monitorItem.callId, monitorItem.action, "MONITOR_ACTION_FROM_ORIGINAL");
        }
    }

    /**
     * Closing or cancelling the dialog needs no handling here.
     */
    @Override
    public final void onCloseClicked() {
    }

    @Override
    public final void onCancelled() {
    }
}
