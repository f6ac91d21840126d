/*
 * Forwards a click on a session row to the holder's listener, passing the row view and the
 * holder's current adapter position. It does nothing when no listener is set.
 */
package app.files.ui;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final SessionListAdapter.SessionViewHolder holder;

    public ItemClickListener(SessionListAdapter.SessionViewHolder sessionViewHolder) {
        this.holder = sessionViewHolder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onItemClick(holder.itemView, holder.getAdapterPosition());
        }
    }
}
