/*
 * Forwards a click on a thumbnail row to the adapter's item listener, passing the row view and its
 * position. Without a listener the click is dropped.
 */
package app.files.ui;

import android.view.View;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

public final class ItemClickListener3 implements View.OnClickListener {
    public final ThumbnailFileAdapter adapter;
    public final BaseRecyclerAdapter.BaseViewHolder holder;

    public ItemClickListener3(ThumbnailFileAdapter adapter,
                              BaseRecyclerAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mListener != null) {
            // The position is read when the click happens, not when the row was bound, so it
            // follows rows that have moved since binding.
            adapter.mListener.onItemClick(
                    holder.itemView,
                    holder.getAdapterPosition()
            );
        }
    }
}
