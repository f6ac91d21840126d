/*
 * Watches scrolling of MMSelectSessionAndBuddyListView and calls its static d() whenever the top
 * of the list is reached or scrolling stops. When scrolling stops, it also empties the tags list
 * of the list view's ContactsSearchAdapter.
 */
package app.chat.ui2;

import android.widget.AbsListView;

import com.belrozo.videobox.view.mm.MMSelectSessionAndBuddyListView;

import app.util.AppUtils;

public final class ListScrollListener implements AbsListView.OnScrollListener {
    public final MMSelectSessionAndBuddyListView listView;

    public ListScrollListener(MMSelectSessionAndBuddyListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll callback while the first row is at position 0 and at least one row
        // is visible, so d() can be called many times in a row.
        if (firstVisibleItem == 0 && visibleItemCount > 0) {
            MMSelectSessionAndBuddyListView.d(this.listView);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // On idle, d() runs again and the adapter's shown jids are cleared if the
                // adapter is set. Touch scroll and fling do nothing.
                MMSelectSessionAndBuddyListView.d(this.listView);
                ContactsSearchAdapter callLogFragment = this.listView.a_4;
                if (callLogFragment != null) {
                    // The list is cleared only when non-empty, and only when a_4 is set.
                    if (!AppUtils.AndroidUtils.isEmptyList(callLogFragment.tags)) {
                        callLogFragment.tags.clear();
                    }
                    return;
                }
                return;
            // Touch scrolling, flinging and unknown states are ignored.
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            default:
                return;
        }
    }
}
