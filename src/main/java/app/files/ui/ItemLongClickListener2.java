/*
 * Long-click handler bound to one view holder of a ZoomFileAdapter; it forwards the holder's item
 * view and adapter position to the adapter's mListener and returns that listener's answer as the
 * consumed flag.
 */
package app.files.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

public final class ItemLongClickListener2 implements View.OnLongClickListener {
    public final ZoomFileAdapter owner;
    public final BaseRecyclerAdapter.BaseViewHolder holder;

    public ItemLongClickListener2(ZoomFileAdapter owner, BaseRecyclerAdapter.BaseViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        BaseRecyclerAdapter.ItemClickListener mListener = this.owner.mListener;
        boolean onItemLongClick;
        if (mListener != null) {
            RecyclerView.ViewHolder viewHolder = this.holder;
            onItemLongClick = mListener.onItemLongClick(viewHolder.itemView, viewHolder.getAdapterPosition());
        } else {
            // Without a listener the long click is reported as not consumed, so the platform's
            // default long-click handling still applies.
            onItemLongClick = false;
        }
        return onItemLongClick;
    }
}
