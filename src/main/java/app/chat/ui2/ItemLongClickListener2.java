/*
 * Relays a long press on a list row to the adapter's item listener, which is read at press time
 * rather than at construction. The listener receives the row view and the holder's current adapter
 * position, so the position is correct even after rows above it have moved.
 */
package app.chat.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

public final class ItemLongClickListener2 implements View.OnLongClickListener {
    public final ItemListAdapter owner;
    public final BaseRecyclerAdapter.BaseViewHolder holder;

    public ItemLongClickListener2(ItemListAdapter owner, BaseRecyclerAdapter.BaseViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        BaseRecyclerAdapter.ItemClickListener listener = owner.mListener;
        // With no listener set, the press is reported as unhandled, which leaves the view's
        // default long-press behaviour in place.
        boolean handled = false;
        if (listener != null) {
            RecyclerView.ViewHolder viewHolder = holder;
            handled = listener.onItemLongClick(viewHolder.itemView, viewHolder.getAdapterPosition());
        }
        return handled;
    }
}
