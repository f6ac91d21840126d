/*
 * A list-dialog listener for AudioHostActivity. Selecting a position takes the HoldCallMenuEntry
 * there from the adapter and passes its id to selectLine; cancel and close are ignored.
 */
package app.sip.emergency;

import app.chat.ui.BigRoundListDialog;
import app.chat.ui.HoldCallMenuEntry;
import app.chat.ui.ListItemAdapter;

public final class SharedLineSelectionListener implements BigRoundListDialog.ItemListener {
    public final AudioHostActivity activity;
    public final ListItemAdapter adapter;

    public SharedLineSelectionListener(AudioHostActivity activity, ListItemAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemSelected(int position) {
        // Any adapter item that is not a HoldCallMenuEntry fails this cast.
        String id = ((HoldCallMenuEntry) this.adapter.getItem(position)).id;
        activity.selectLine(id);
    }

    @Override
    public final void onCancelled() {}

    @Override
    public final void onCloseClicked() {}
}
