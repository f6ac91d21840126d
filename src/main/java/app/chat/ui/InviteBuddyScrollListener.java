/*
 * Scroll listener for the invite list. It calls InviteBuddyListView.k when scrolling stops or when
 * the first row is visible at the top. On stop, it also clears recentUserIds on view.m when that
 * is set.
 */
package app.chat.ui;

import android.widget.AbsListView;

import com.belrozo.videobox.view.InviteBuddyListView;

public final class InviteBuddyScrollListener implements AbsListView.OnScrollListener {
  public final InviteBuddyListView view;

  public InviteBuddyScrollListener(InviteBuddyListView view) {
    this.view = view;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState == SCROLL_STATE_IDLE) {
      // this.view is the owning list; the parameter with the same name is the scrolled
      // AbsListView.
      InviteBuddyListView.k(this.view);
      if (this.view.m != null) {
        this.view.m.recentUserIds.clear();
      }
    }
  }

  @Override
  public void onScroll(AbsListView absListView, int first, int vis, int total) {
    if (first == 0 && vis > 0) {
      InviteBuddyListView.k(view);
    }
  }
}
