/*
 * A list-dialog listener for the shared-line recycler view. Choosing an entry takes the
 * HoldCallMenuEntry at that position from the adapter and passes its id to the view's m0; cancel
 * and close do nothing.
 */
package app.sip.emergency;

import app.chat.ui.BigRoundListDialog;
import app.chat.ui.HoldCallMenuEntry;
import app.chat.ui.ListItemAdapter;

import com.belrozo.videobox.view.sip.PhonePBXSharedLineRecyclerView;

public final class SharedLineDetailListener implements BigRoundListDialog.ItemListener {
    public final PhonePBXSharedLineRecyclerView recyclerView;
    public final ListItemAdapter adapter;

    public SharedLineDetailListener(PhonePBXSharedLineRecyclerView recyclerView, ListItemAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    public final void onItemSelected(int position) {
        // The cast requires the adapter to hold HoldCallMenuEntry items; any other type throws
        // ClassCastException.
        String id = ((HoldCallMenuEntry) this.adapter.getItem(position)).id;
        PhonePBXSharedLineRecyclerView view = recyclerView;
        view.m0(id);
    }

    @Override
    public final void onCancelled() {}

    @Override
    public final void onCloseClicked() {}
}
