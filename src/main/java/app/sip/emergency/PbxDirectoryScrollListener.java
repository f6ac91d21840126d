/*
 * Scroll listener for PBXDirectorySearchListView that refreshes its visible items when the list
 * comes to rest or sits at its top, and clears the adapter's recentKeys once scrolling stops.
 */
package app.sip.emergency;

import android.widget.AbsListView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.sip.PBXDirectorySearchListView;

public final class PbxDirectoryScrollListener implements AbsListView.OnScrollListener {
   public final PBXDirectorySearchListView listView;

   public PbxDirectoryScrollListener(PBXDirectorySearchListView self) {
      this.listView = self;
   }

   @Override
   public final void onScrollStateChanged(@Nullable AbsListView view, int scrollState) {
      // State 0 is SCROLL_STATE_IDLE; the refresh runs first, and the clear is skipped when no
      // adapter is set.
      if (scrollState == 0) {
         PBXDirectorySearchListView.updateVisibleItems(this.listView);
         AddressBookSearchAdapter adapter = this.listView.adapter;
         if (adapter != null) {
            adapter.recentKeys.clear();
         }
      }

   }

   @Override
   public final void onScroll(@Nullable AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // While the first row is showing, this also refreshes during scrolling; an empty list
      // triggers nothing.
      if (firstVisibleItem == 0 && visibleItemCount > 0) {
         PBXDirectorySearchListView.updateVisibleItems(this.listView);
      }

   }
}
