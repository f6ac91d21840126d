/*
 * Feeds the bookmark list with one BookmarkItemView row per BookmarkItem in the items list.
 * Callers fill that list themselves and then call notifyDataSetChanged. getView reuses a recycled
 * row when it gets one and otherwise builds a new row wired to the shared listener, then applies
 * the current editMode and the item.
 */
package app.bookmark;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class BookmarkAdapter extends BaseAdapter {
    public Context context;
    public BookmarkItemView.BookmarkItemListener listener;
    /**
     * Display copy of the bookmarks; it is filled and pruned from outside, not by the adapter.
     */
    public ArrayList<BookmarkItem> items = new ArrayList<>();
    /**
     * Applied to every row in getView, so a change shows only once the list redraws.
     */
    public boolean editMode = false;

    public BookmarkAdapter(Context context, BookmarkItemView.BookmarkItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        // Out-of-range positions yield null instead of throwing, and getView relies on that to
        // return null for them.
        if (i >= 0 && i < getCount()) {
            return this.items.get(i);
        }
        return null;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // Ids are plain positions, so they shift when an earlier item is removed.
        return i;
    }

    @Override // android.widget.Adapter
    public final int getViewTypeCount() {
        return 1;
    }

    @Override // android.widget.Adapter
    public final int getItemViewType(int i) {
        return 0;
    }

    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public final boolean areAllItemsEnabled() {
        return true;
    }

    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public final boolean isEnabled(int i) {
        return true;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        Object item = getItem(i);
        if (item == null) {
            return null;
        }
        BookmarkItem bookmark = (BookmarkItem) item;
        BookmarkItemView bookmarkItemView = null;
        // Only a recycled view of this class is reused; any other view is ignored and a fresh row
        // is built.
        if (view instanceof BookmarkItemView) {
            bookmarkItemView = (BookmarkItemView) view;
        } else {
            bookmarkItemView = new BookmarkItemView(this.context);
            bookmarkItemView.listener = this.listener;
        }
        // Mode and item are reapplied every time because a reused view still carries the state of
        // the row it last showed.
        bookmarkItemView.setMode(editMode);
        bookmarkItemView.setBookmarkListItem(bookmark);
        return bookmarkItemView;
    }
}
