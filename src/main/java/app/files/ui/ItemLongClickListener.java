/*
 * Forwards a long click on a session row to the holder's listener and returns its result, so the
 * listener decides whether the event is consumed. It returns false when no listener is set.
 */
package app.files.ui;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final SessionListAdapter.SessionViewHolder holder;

    public ItemLongClickListener(SessionListAdapter.SessionViewHolder sessionViewHolder) {
        this.holder = sessionViewHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.holder.listener != null) {
            return this.holder.listener.onItemLongClick(this.holder.itemView, this.holder.getAdapterPosition());
        }
        return false;
    }
}
