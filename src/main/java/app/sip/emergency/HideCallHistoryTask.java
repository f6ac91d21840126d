/*
 * Confirmation callback that hides one call-history entry: it removes the item from the list's
 * adapter at once and refreshes it, then passes the item's JID in a one-element list to the list
 * view's l().
 */
package app.sip.emergency;

import com.belrozo.videobox.view.sip.PhonePBXHistoryListView;

import app.im.util.CallHistoryItem;
import app.meeting.dialogs.ConfirmDialog;

import java.util.ArrayList;

public final class HideCallHistoryTask extends ConfirmDialog.DefaultCallback {
    public final CallHistoryItem item;
    public final PhonePBXHistoryListView listView;

    public HideCallHistoryTask(PhonePBXHistoryListView listView, CallHistoryItem item) {
        this.listView = listView;
        this.item = item;
    }

    @Override
    public final void onConfirm() {
        CallHistoryAdapter2 callHistoryAdapter2 = this.listView.o;
        // With no adapter the local removal is skipped, but l() is still called.
        if (callHistoryAdapter2 != null) {
            callHistoryAdapter2.isRemovable(this.item.jid);
            this.listView.o.notifyDataSetChanged();
        }
        ArrayList<String> jids = new ArrayList<>();
        jids.add(this.item.jid);
        this.listView.l(jids);
    }
}
