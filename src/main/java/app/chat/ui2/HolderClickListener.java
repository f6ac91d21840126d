/*
 * Forwards a click on one FileHistoryAdapter row to the adapter's mListener, passing the holder's
 * item view and adapter position. The position is read at click time, so it reflects any moves
 * since binding. Nothing happens when no listener is set.
 */
package app.chat.ui2;

import android.view.View;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

public final class HolderClickListener implements View.OnClickListener {
    public final FileHistoryAdapter owner;
    public final BaseRecyclerAdapter.BaseViewHolder holder;

    public HolderClickListener(FileHistoryAdapter fileHistoryAdapter, BaseRecyclerAdapter.BaseViewHolder baseViewHolder) {
        this.owner = fileHistoryAdapter;
        this.holder = baseViewHolder;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.mListener != null) {
            this.owner.mListener.onItemClick(this.holder.itemView, this.holder.getAdapterPosition());
        }
    }
}
