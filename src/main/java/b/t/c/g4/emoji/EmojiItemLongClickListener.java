/*
 * Handles a long press on an emoji panel cell. It passes the cell's emoji text view and current
 * adapter position to the adapter's item listener and returns that listener's answer.
 */
package b.t.c.g4.emoji;

import android.view.View;

import com.brivivel.zoom.R;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter.BaseViewHolder;

public final class EmojiItemLongClickListener implements View.OnLongClickListener {
    public final EmojiPanelAdapter adapter;
    public final BaseViewHolder holder;

    public EmojiItemLongClickListener(EmojiPanelAdapter emojiPanelAdapter, BaseViewHolder baseViewHolder) {
        this.adapter = emojiPanelAdapter;
        this.holder = baseViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        int adapterPosition = this.holder.getAdapterPosition();
        // Returning false for an empty cell or a missing listener leaves the long press
        // unconsumed, so the view does not treat it as handled.
        if (this.adapter.isEmptyItem(adapterPosition) || this.adapter.mListener == null) {
            return false;
        }
        return this.adapter.mListener.onItemLongClick(this.holder.itemView.findViewById(R.id.emojiTextView), adapterPosition);
    }
}
