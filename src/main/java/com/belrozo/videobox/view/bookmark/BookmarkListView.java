package com.belrozo.videobox.view.bookmark;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import app.bookmark.BookmarkAdapter;
import app.bookmark.BookmarkItemClickListener;
import app.bookmark.BookmarkItemView;
import app.bookmark.BookmarkStore;

/**
 * The list of stored bookmarks. It owns the store and the adapter; rows report their delete taps
 * to it, and taps on rows go to its listener (the list dialog).
 */
public class BookmarkListView extends ListView implements BookmarkItemView.BookmarkItemListener {

   /** The screen that receives picked or edited bookmarks. */
   public interface Listener {
   }

   public final BookmarkStore bookmarkStore = new BookmarkStore();
   public final BookmarkAdapter adapter;
   public boolean editMode;
   public Listener listener;

   public BookmarkListView(Context context) {
      this(context, null);
   }

   public BookmarkListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      adapter = new BookmarkAdapter(context, this);
      setAdapter(adapter);
      setOnItemClickListener(new BookmarkItemClickListener(this));
   }

   public int getItemCount() {
      return adapter.getCount();
   }

   /** Shows the rows in the current mode. */
   public void refreshList() {
      adapter.editMode = editMode;
      adapter.notifyDataSetChanged();
   }

   public void setMode(boolean editMode) {
      this.editMode = editMode;
      refreshList();
   }
}
