/*
 * Forwards a click on a recycler row to the adapter's item click listener, passing the row view
 * and the holder's current adapter position, and does nothing when no listener is set.
 */
package app.chat.ui2;

import android.view.View;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

public final class ChatItemClickListener2 implements View.OnClickListener {

	public final ItemListAdapter adapter;
	public final BaseRecyclerAdapter.BaseViewHolder viewHolder;

	public ChatItemClickListener2(ItemListAdapter adapter, BaseRecyclerAdapter.BaseViewHolder viewHolder) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
	}

	@Override
	public void onClick(View view) {
		// The listener is read from the adapter at click time, so a listener set or cleared after
		// this object was created still takes effect.
		BaseRecyclerAdapter.ItemClickListener listener = adapter.mListener;
		if (listener != null) {
			View itemView = viewHolder.itemView;
			// The position is read when the click happens rather than at bind time, so it follows
			// moves; RecyclerView can report NO_POSITION (-1) here, and that value is passed on
			// unchanged.
			int position = viewHolder.getAdapterPosition();
			listener.onItemClick(itemView, position);
		}
	}
}
