/*
 * Forwards a context-menu tap in the address book to AddrBookFragment.handleMenuItem with the
 * owning fragment and the adapter item at the tapped position. A null item is ignored and the
 * tapped view is not used.
 */
package app.chat.input;

import android.view.View;

import app.meeting.settings.ui.ContextMenuAdapter;
import app.chat.ui.ReactionMenuDialog2.OnMenuItemClickListener;

public final class ContextMenuItemListener implements OnMenuItemClickListener {
    public final AddrBookFragment owner;
    public final ContextMenuAdapter adapter;

    public ContextMenuItemListener(AddrBookFragment owner, ContextMenuAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override public final void onContextMenuClick(View view, int position) {
        AddrBookFragment.MenuItem2 item = (AddrBookFragment.MenuItem2) this.adapter.getItem(position);
        if (item != null) {
            AddrBookFragment.handleMenuItem(this.owner, item);
        }
    }
}
