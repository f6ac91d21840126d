package app.chat.ui2;

import android.view.View;

/**
 * The adapter parameter is not stored. Only the item view reaches the base holder.
 */
public final class MemberViewHolder extends ItemListAdapter.BaseViewHolder {

    public MemberViewHolder(ItemListAdapter adapter, View itemView) {
        super(itemView);
    }

    /** The empty row a message list makes for a kind of message it has no view for. */
    public MemberViewHolder(ResultAdapter adapter, View itemView) {
        super(itemView);
    }
}
