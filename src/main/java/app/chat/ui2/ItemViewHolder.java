package app.chat.ui2;

import android.view.View;

/**
 * Holds a row view for the thread message adapter, passing only the view to the base holder.
 */
public final class ItemViewHolder extends ThreadMessageAdapter.MessageViewHolder {
    public ItemViewHolder(ThreadMessageAdapter adapter, View itemView) {
        super(itemView);
    }
}
