/*
 * Forwards a click on a list row to the adapter's item-click listener, passing the item captured
 * when this listener was built rather than the clicked view.
 */
package app.ui.adapter.clicks;

import android.view.View;

import com.brivivel.android.app.adapters.base.AbstractCustomViewAdapter;

public final class ItemClickListener implements View.OnClickListener {
    public final AbstractCustomViewAdapter adapter;
    public final Object item;

    public ItemClickListener(AbstractCustomViewAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.mOnItemClickListener.onItemClick(item);
    }
}
