/*
 * Forwards a long press on a thumbnail row to the adapter's item listener, passing the row view
 * and its current position.
 */
package app.files.ui;

import android.view.View;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

public final class ItemLongClickListener3 implements View.OnLongClickListener {
    public final ThumbnailFileAdapter adapter;
    public final BaseRecyclerAdapter.BaseViewHolder holder;

    public ItemLongClickListener3(ThumbnailFileAdapter adapter,
                                  BaseRecyclerAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // With no listener this returns false, so the long press is not consumed. Otherwise the
        // listener's answer decides whether it is consumed.
        return adapter.mListener != null && adapter.mListener.onItemLongClick(
                holder.itemView,
                holder.getAdapterPosition()
        );
    }
}
