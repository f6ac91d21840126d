/*
 * Turns a click on a recycler row into an item-click callback on the adapter's listener, which is
 * read at click time, passing the row view and its position.
 */
package app.chat.ui2;

import android.view.View;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

public final class ItemClickListener implements View.OnClickListener {

    public final RecentSearchAdapter adapter;
    public final BaseRecyclerAdapter.BaseViewHolder viewHolder;

    public ItemClickListener(RecentSearchAdapter adapter, BaseRecyclerAdapter.BaseViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        final BaseRecyclerAdapter.ItemClickListener mListener = adapter.mListener;
        if (mListener != null) {
            // The position is read on each click, so moves since binding are reflected; during
            // removal it can be RecyclerView.NO_POSITION (-1), which is passed on unchanged.
            mListener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
        }
    }
}
