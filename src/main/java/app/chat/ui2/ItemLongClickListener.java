/*
 * Long-click listener that hands the holder's item view and current position to the adapter's
 * mListener, and returns its answer as whether the event was consumed.
 */
package app.chat.ui2;

import android.view.View;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

/**
 * Forwards long clicks on an item to the adapter's listener.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {

    public final ChatMessageAdapter adapter;
    public final BaseRecyclerAdapter.BaseViewHolder holder;

    public ItemLongClickListener(ChatMessageAdapter adapter, BaseRecyclerAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // With no listener, false is returned so the view falls back to default long-click
        // handling.
        boolean result = false;
        if (adapter.mListener != null) {
            // The position is read at click time, so it follows moves in the list; during layout
            // changes it can be RecyclerView.NO_POSITION (-1).
            result = adapter.mListener.onItemLongClick(holder.itemView, holder.getAdapterPosition());
        }
        return result;
    }
}
