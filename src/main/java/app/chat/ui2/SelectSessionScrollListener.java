/*
 * Scroll listener that calls the list view's static d() whenever the first visible cell is
 * position 0 with at least one cell showing, and again whenever scrolling settles. On settling it
 * also clears the adapter's recentJids when that list holds any.
 */
package app.chat.ui2;

import android.widget.AbsListView;

import com.belrozo.videobox.view.mm.MMSelectRecentSessionAndBuddyListView;

import app.util.AppUtils;

public final class SelectSessionScrollListener implements AbsListView.OnScrollListener {
    public final MMSelectRecentSessionAndBuddyListView listView;

    public SelectSessionScrollListener(MMSelectRecentSessionAndBuddyListView view) {
        listView = view;
    }

    @Override
    public final void onScroll(AbsListView view, int firstCell, int count, int total) {
        if (firstCell == 0 && count > 0) {
            MMSelectRecentSessionAndBuddyListView.d(listView);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        // State 0 is SCROLL_STATE_IDLE, reached when a drag or fling ends.
        if (state == 0) {
            MMSelectRecentSessionAndBuddyListView.d(listView);
            MemberSelectAdapter adapter = listView.a_4;
            if (adapter == null) {
                return;
            }
            if (!AppUtils.AndroidUtils.isEmptyList(adapter.recentJids)) {
                adapter.recentJids.clear();
            }
        }
    }
}
