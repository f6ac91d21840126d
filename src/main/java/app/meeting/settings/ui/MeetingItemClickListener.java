package app.meeting.settings.ui;

import android.view.View;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter.BaseViewHolder;

public final class MeetingItemClickListener implements View.OnClickListener {
    public final ContextMenuAdapter adapter;
    public final BaseViewHolder holder;

    public MeetingItemClickListener(ContextMenuAdapter contextMenuAdapter, BaseViewHolder baseViewHolder) {
        this.adapter = contextMenuAdapter;
        this.holder = baseViewHolder;
    }

    @Override
    public final void onClick(View v) {
        // The position is read when the click happens, so it follows item moves since binding.
        // Nothing happens without a listener.
        if (this.adapter.mListener != null) {
            this.adapter.mListener.onItemClick(v, this.holder.getAdapterPosition());
        }
    }
}
