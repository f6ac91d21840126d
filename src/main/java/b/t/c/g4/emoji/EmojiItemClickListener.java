/*
 * Handles a tap on an emoji panel cell. It passes the cell's emoji text view and current adapter
 * position to the adapter's item listener, and ignores taps on empty placeholder cells.
 */
package b.t.c.g4.emoji;

import android.view.View;

import com.brivivel.zoom.R;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter.BaseViewHolder;

public final class EmojiItemClickListener implements View.OnClickListener {
    public final EmojiPanelAdapter adapter;
    public final BaseViewHolder holder;

    public EmojiItemClickListener(EmojiPanelAdapter emojiPanelAdapter, BaseViewHolder baseViewHolder) {
        this.adapter = emojiPanelAdapter;
        this.holder = baseViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at tap time, not at bind time, so it reflects moves made since the
        // cell was bound.
        int adapterPosition = this.holder.getAdapterPosition();
        if (this.adapter.isEmptyItem(adapterPosition)) {
            return;
        }
        if (this.adapter.mListener != null) {
            this.adapter.mListener.onItemClick(this.holder.itemView.findViewById(R.id.emojiTextView), adapterPosition);
        }
    }
}
