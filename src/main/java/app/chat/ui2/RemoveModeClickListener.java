/*
 * On click, turns on remove mode in the adapter reached through the captured adapter's grid view
 * and asks it to redraw.
 */
package app.chat.ui2;

import android.view.View;

public final class RemoveModeClickListener implements View.OnClickListener {
    public final BuddyGridAdapter gridAdapter;

    public RemoveModeClickListener(BuddyGridAdapter buddyGridAdapter) {
        this.gridAdapter = buddyGridAdapter;
    }

    @Override
    public final void onClick(View view) {
        BuddyGridAdapter adapter = this.gridAdapter.gridView.adapter;
        adapter.removeMode = true;
        adapter.notifyDataSetChanged();
    }
}
