package app.chat.ui;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;

public final class BuddyGroupUpdateTask implements Runnable {
    public final ContactsDirectoryAdapter adapter;
    public final MMZoomBuddyGroup group;
    
    public BuddyGroupUpdateTask(final ContactsDirectoryAdapter adapter, final MMZoomBuddyGroup group) {
        super();
        this.adapter = adapter;
        this.group = group;
    }
    
    /**
     * Clears lastUpdated only on the first item whose group id matches, then refreshes that one
     * position.
     */
    @Override
    public final void run() {
        for (int i = 0; i < this.adapter.items.size(); ++i) {
            final Object item;
            if ((item = this.adapter.items.get(i)) instanceof ContactsDirectoryAdapter.DirectoryItem) {
                final ContactsDirectoryAdapter.DirectoryItem directoryItem = (ContactsDirectoryAdapter.DirectoryItem)item;
                // TextUtils.equals treats two null ids as a match.
                if (directoryItem.group != null && TextUtils.equals(this.group.getId(), directoryItem.group.getId())) {
                    directoryItem.lastUpdated = 0L;
                    this.adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}
