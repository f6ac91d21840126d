/*
 * Click listener bound to one adapter item that passes the item to that item's own callback; the
 * holder argument is not kept, and a click with no callback set does nothing.
 */
package app.chat.ui2;

import android.view.View;

public final class ItemActionClickListener implements View.OnClickListener {
    public final ActionItemAdapter.Item item;

    public ItemActionClickListener(ActionItemAdapter.ItemHolder holder, ActionItemAdapter.Item clickedItem) {
        this.item = clickedItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActionItemAdapter.Item clickedItem = this.item;
        // The callback is read at click time, so one set after binding still receives the click.
        ActionItemAdapter.Item.OnClickCallback callback = clickedItem.callback;
        if (callback != null) {
            callback.onItemClick(clickedItem);
        }
    }
}
