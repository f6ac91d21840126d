/*
 * Listener told the new current page index whenever paging changes.
 */
package meeting.api;

import us.zoom.androidlib.util.IListener;

public interface PageChangeListener extends IListener {
    void onPageChanged(int currentPage);
}
