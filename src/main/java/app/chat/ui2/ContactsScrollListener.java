/*
 * Scroll listener for a contact selection list. It passes the list to MMSelectContactsListView.k
 * when the top row is in view and again whenever scrolling stops, and on stop it also empties the
 * adapter's cachedItems list.
 */
package app.chat.ui2;

import android.widget.AbsListView;

import com.belrozo.videobox.view.mm.MMSelectContactsListView;

import app.util.AppUtils;

public final class ContactsScrollListener implements AbsListView.OnScrollListener {
    public final MMSelectContactsListView listView;

    public ContactsScrollListener(MMSelectContactsListView view) {
        this.listView = view;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs only when the first row shows and something is visible, e.g. firstVisibleItem 0
        // with 5 visible items; an empty list, with 0 visible, skips it.
        if (firstVisibleItem == 0 && visibleItemCount > 0) {
            MMSelectContactsListView mMSelectContactsListView = this.listView;
            MMSelectContactsListView.k(mMSelectContactsListView);
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // A state of 0 is AbsListView.SCROLL_STATE_IDLE, so this branch runs once scrolling
        // settles.
        if (scrollState == 0) {
            MMSelectContactsListView mMSelectContactsListView = this.listView;
            MMSelectContactsListView.k(mMSelectContactsListView);
            MMSelectContactsAdapter mMSelectContactsAdapter = this.listView.m;
            // When m is unset, only k runs and there is no cache to clear.
            if (mMSelectContactsAdapter == null) {
                return;
            }
            if (!AppUtils.AndroidUtils.isEmptyList(mMSelectContactsAdapter.cachedItems)) {
                mMSelectContactsAdapter.cachedItems.clear();
            }
        }
    }
}
