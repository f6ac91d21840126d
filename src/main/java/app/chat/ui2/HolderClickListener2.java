/*
 * Forwards a click to the owner adapter's item listener. Both mListener and the holder's adapter
 * position are read at click time, so later changes are seen; with no listener, the click is
 * ignored.
 */
package app.chat.ui2;

import android.view.View;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

public final class HolderClickListener2 implements View.OnClickListener {
    public final BuddyListAdapter owner;
    public final BaseRecyclerAdapter.BaseViewHolder holder;

    public HolderClickListener2(BuddyListAdapter owner, BaseRecyclerAdapter.BaseViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        BaseRecyclerAdapter.ItemClickListener mListener = owner.mListener;
        if (mListener != null) {
            mListener.onItemClick(view, holder.getAdapterPosition());
        }
    }
}
