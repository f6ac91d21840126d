/*
 * Watches an adapter and, on each full data change, recomputes a visibility toggle on the held
 * MMSystemNotificationRecyclerView.
 */
package app.chat.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.view.mm.MMSystemNotificationRecyclerView;

public final class SystemNotificationObserver extends RecyclerView.AdapterDataObserver
{
    public final MMSystemNotificationRecyclerView recyclerView;

    public SystemNotificationObserver(MMSystemNotificationRecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    /**
     * Only this callback is overridden, so item-range notifications such as inserts or removals,
     * whose AdapterDataObserver defaults do nothing, never refresh the visibility.
     */
    @Override
    public final void onChanged()
    {
        // O shows only while N has no items. Nothing
        // changes while O is null.
        if (this.recyclerView.O != null) {
            this.recyclerView.O.setVisibility(this.recyclerView.N.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
