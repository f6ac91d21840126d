/*
 * Handles a tap on a bookmark row. In edit mode it opens BookmarkEditDialog for the tapped
 * bookmark's index in the stored list; otherwise it hands the bookmark back through
 * BookmarkListDialog.returnBookmark. Both branches cast the list view's listener directly, so it
 * must be a BookmarkListDialog.
 */
package app.bookmark;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.view.bookmark.BookmarkListView;

public final class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    public final BookmarkListView bookmarkListView;

    public BookmarkItemClickListener(BookmarkListView listView) {
        this.bookmarkListView = listView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Positions outside the adapter's range are ignored.
        if (i >= this.bookmarkListView.adapter.getCount() || i < 0) {
            return;
        }
        Object itemAtPosition = this.bookmarkListView.getItemAtPosition(i);
        if (itemAtPosition == null) {
            return;
        }
        if (itemAtPosition instanceof BookmarkItem) {
            // BookmarkItem inherits identity equality, so this finds an index only when the row
            // holds the same object as the store list; otherwise pos is -1.
            int pos = this.bookmarkListView.bookmarkStore.bookmarks.indexOf(itemAtPosition);
            if (this.bookmarkListView.editMode) {
                BookmarkListView.Listener listener = this.bookmarkListView.listener;
                if (listener != null) {
                    BookmarkListDialog dialog = (BookmarkListDialog) listener;
                    Bundle args = new Bundle();
                    // Without a valid index no argument is put, the edit dialog falls back to -1,
                    // and saving there only closes.
                    if (pos >= 0) {
                        args.putInt("bookmark_pos", pos);
                    }
                    SimpleActivity.showFragment(dialog, BookmarkEditDialog.class.getName(), args, 1200, 0);
                    return;
                }
            } else {
                BookmarkListView.Listener listener = this.bookmarkListView.listener;
                if (listener != null) {
                    // Outside edit mode the tap picks the bookmark, and returnBookmark decides how
                    // it is passed on.
                    BookmarkItem item = (BookmarkItem) itemAtPosition;
                    BookmarkListDialog dialog = (BookmarkListDialog) listener;
                    dialog.returnBookmark(item);
                }
            }
        }
    }
}
