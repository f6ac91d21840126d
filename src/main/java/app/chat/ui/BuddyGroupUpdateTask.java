/*
 * Scans the adapter's items for the first DirectoryItem whose group has the same id as the given
 * group, resets its lastUpdated to zero and asks the adapter to rebind only that row. It is a
 * Runnable, so the list is read when run() executes, not when the task is built.
 */
package app.chat.ui;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;

public final class BuddyGroupUpdateTask implements Runnable {
    public final ReactionPagerAdapter adapter;
    public final MMZoomBuddyGroup group;
    
    public BuddyGroupUpdateTask(final ReactionPagerAdapter adapter, final MMZoomBuddyGroup group) {
        super();
        this.adapter = adapter;
        this.group = group;
    }
    
    @Override
    public final void run() {
        for (int i = 0; i < this.adapter.items.size(); ++i) {
            final Object item;
            if ((item = this.adapter.items.get(i)) instanceof ReactionPagerAdapter.DirectoryItem) {
                final ReactionPagerAdapter.DirectoryItem directoryItem = (ReactionPagerAdapter.DirectoryItem)item;
                // Items that are not DirectoryItems, or that have no group, are skipped;
                // TextUtils.equals also counts two null ids as a match.
                if (directoryItem.group != null && TextUtils.equals(this.group.getId(), directoryItem.group.getId())) {
                    directoryItem.lastUpdated = 0L;
                    this.adapter.notifyItemChanged(i);
                    // Only the first match is reset and rebound; any later entry with the same
                    // group id keeps its lastUpdated value.
                    break;
                }
            }
        }
    }
}
