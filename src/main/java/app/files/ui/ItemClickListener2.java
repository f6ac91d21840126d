/*
 * Click handler bound to one view holder of a ZoomFileAdapter; each click goes to the adapter's
 * mListener with the holder's item view and adapter position, and is ignored while no listener is
 * set.
 */
package app.files.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

public final class ItemClickListener2 implements View.OnClickListener {
    public final ZoomFileAdapter owner;
    public final BaseRecyclerAdapter.BaseViewHolder holder;

    public ItemClickListener2(ZoomFileAdapter owner, BaseRecyclerAdapter.BaseViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The listener is read at click time, so one set after binding still receives clicks.
        BaseRecyclerAdapter.ItemClickListener mListener = this.owner.mListener;
        if (mListener != null) {
            RecyclerView.ViewHolder viewHolder = this.holder;
            mListener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
        }
    }
}
