/*
 * Row view for one bookmark. It shows the title, or the URL when the title is empty, plus delete
 * and edit icons that appear only in edit mode. Tapping delete removes the bookmark from the list
 * view's BookmarkStore, saves that list, drops the item from the adapter and refreshes the list.
 * For that to work, the listener must be the BookmarkListView.
 */
package app.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.bookmark.BookmarkListView;

import app.util2.AppUtils;

public class BookmarkItemView extends LinearLayout implements View.OnClickListener {
    public TextView titleView;
    public ImageView deleteIcon;
    public ImageView editIcon;
    public BookmarkItem bookmarkItem;
    public BookmarkItemListener listener;
    /**
     * Starts false to match the icons hidden in the constructor; setMode compares against it to
     * skip changes that are already in place.
     */
    public boolean editMode = false;

    public BookmarkItemView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater != null) {
            View rootView = inflater.inflate(R.layout.zm_bookmark_item_view, this, true);
            titleView = (TextView) rootView.findViewById(R.id.txtName);
            deleteIcon = (ImageView) rootView.findViewById(R.id.ImageDelIcon);
            editIcon = (ImageView) rootView.findViewById(R.id.ImageEditIcon);
            deleteIcon.setVisibility(View.GONE);
            editIcon.setVisibility(View.GONE);
            deleteIcon.setOnClickListener(this);
            // Left null here; the adapter assigns it after construction.
            listener = null;
        }
    }

    public String getItemTitle() {
        if (bookmarkItem == null) {
            return null;
        }
        return bookmarkItem.getItemName();
    }

    public String getItemUrl() {
        if (bookmarkItem == null) {
            return null;
        }
        return bookmarkItem.getItemUrl();
    }

    @Override
    public void onClick(View view) {
        // With no listener there is no list to update, so the tap is ignored.
        if (listener == null) {
            return;
        }
        if (view == deleteIcon) {
            BookmarkItem item = bookmarkItem;
            BookmarkListView listView = (BookmarkListView) listener;
            if (item != null) {
                // remove from the stored list and persist, then from the shown list
                BookmarkStore store = listView.bookmarkStore;
                // remove matches by identity, which works because the list dialog fills the
                // adapter with the same objects the store holds; the save runs only if something
                // was removed.
                if (store.bookmarks.remove(item)) {
                    store.saveBookmarks();
                }
                // The adapter copy is pruned separately, so the row disappears even when the store
                // did not hold the item.
                listView.adapter.items.remove(item);
                listView.refreshList();
                listView.adapter.notifyDataSetChanged();
            }
        }
    }

    public void setBookmarkListItem(BookmarkItem item) {
        this.bookmarkItem = item;
        // isInEditMode is the platform's design-tool check, not the editMode field; in a layout
        // preview only the item is stored.
        if (isInEditMode()) {
            return;
        }

        if (bookmarkItem == null) {
            return;
        }
        String title = bookmarkItem.getItemName();
        String url = bookmarkItem.getItemUrl();
        // A bookmark without a URL leaves whatever title text the view already shows.
        if (AppUtils.isEmpty(url)) {
            return;
        }
        if (AppUtils.isEmpty(title)) {
            title = url;
        }
        titleView.setText(title);
    }

    public void setMode(boolean isEditMode) {
        if (editMode == isEditMode) {
            return;
        }
        editMode = isEditMode;
        if (isEditMode) {
            deleteIcon.setVisibility(View.VISIBLE);
            editIcon.setVisibility(View.VISIBLE);
        } else {
            deleteIcon.setVisibility(View.GONE);
            editIcon.setVisibility(View.GONE);
        }
    }

    public interface BookmarkItemListener {
    }
}
