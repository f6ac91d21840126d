package app.meeting.settings.ui;

import android.view.View;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter.BaseViewHolder;

public final class ItemClickHandler implements View.OnClickListener {
    public final ContextMenuAdapter adapter;
    public final BaseViewHolder holder;

    public ItemClickHandler(ContextMenuAdapter contextMenuAdapter, BaseViewHolder baseViewHolder) {
        this.adapter = contextMenuAdapter;
        this.holder = baseViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Used for multi-label rows. The clicked view and the holder's current position go to the
        // adapter's listener, if there is one.
        if (this.adapter.mListener != null) {
            this.adapter.mListener.onItemClick(view, this.holder.getAdapterPosition());
        }
    }
}
