/*
 * Scroll listener for IMSearchView's list. It calls IMSearchView.g whenever the first item is
 * visible during a scroll, and again each time scrolling stops. When scrolling stops it also
 * clears the session's pendingItems, unless the session is null or the list is already empty.
 */
package app.chat.ui;

import android.widget.AbsListView;

import app.util.AppUtils.AndroidUtils;

import com.belrozo.videobox.view.IMSearchView;

public final class SearchScrollListener implements AbsListView.OnScrollListener {

    public final IMSearchView searchView;

    public SearchScrollListener(IMSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0 && visibleItemCount > 0) {
            IMSearchView.g(searchView);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            IMSearchView.g(searchView);
            ChatSession session = searchView.b_5;
            if (session == null) {
                return;
            }
            if (!AndroidUtils.isEmptyList(session.pendingItems)) {
                session.pendingItems.clear();
            }
        }
    }
}
