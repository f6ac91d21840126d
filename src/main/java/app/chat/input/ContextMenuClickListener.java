package app.chat.input;

import android.view.View;

import app.chat.ui.ReactionMenuDialog2;
import app.meeting.settings.ui.ContextMenuAdapter;
import app.util2.ClipboardUtil;

/**
 * Event handler notified when user selects a particular item from the
 * displayed context menu.
 */
public final class ContextMenuClickListener implements ReactionMenuDialog2.OnMenuItemClickListener {
    /** Owner component. */
    public final AddrBookFragment owner;

    /** Adapter maintaining context menu items. */
    public final ContextMenuAdapter adapter;

    /**
     * Constructor.
     *
     * @param owner    owner component
     * @param adapter  adapter maintaining context menu items
     */
    public ContextMenuClickListener(
            AddrBookFragment owner,
            ContextMenuAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onContextMenuClick(View view, int pos) {
        // The cast assumes the adapter holds AddrBookFragment.ContextMenuItem entries; a null
        // entry is ignored.
        final AddrBookFragment.ContextMenuItem item =
                (AddrBookFragment.ContextMenuItem) adapter.getItem(pos);
        if (item == null) {
            return;
        }

        // Copies the selected item's text, using the owner's current activity as the context.
        ClipboardUtil.copyText(owner.getActivity(), item.text);
    }
}
