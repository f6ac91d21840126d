package app.ui.quicksearch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.quicksearch.recycler.AdapterCallback;

/**
 * A list whose section headers pin at its top: it keeps the position of the header of the first
 * visible row (the adapter, an AdapterCallback, says which rows are headers), updated as it scrolls.
 */
public class PinnedSectionRecyclerView extends RecyclerView {
   private int pinnedSection = -1;

   public PinnedSectionRecyclerView(Context context) {
      this(context, null);
   }

   public PinnedSectionRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
      addOnScrollListener(new OnScrollListener() {
         @Override
         public void onScrolled(RecyclerView view, int dx, int dy) {
            LayoutManager manager = getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
               setPinnedSection(getPinnedSectionForPosition(((LinearLayoutManager) manager).findFirstVisibleItemPosition()));
            }
         }
      });
   }

   /** The position of the header pinned now, or -1. */
   public int getCurrentPinnedSection() {
      return pinnedSection;
   }

   public void setPinnedSection(int position) {
      pinnedSection = position;
   }

   public void clearPinnedSection() {
      pinnedSection = -1;
   }

   /** The header at or above a position, or -1 when there is none (or the adapter marks none). */
   public int getPinnedSectionForPosition(int position) {
      Adapter<?> adapter = getAdapter();
      if (!(adapter instanceof AdapterCallback)) {
         return -1;
      }
      for (int i = Math.min(position, adapter.getItemCount() - 1); i >= 0; i--) {
         if (((AdapterCallback) adapter).isPinnedSection(i)) {
            return i;
         }
      }
      return -1;
   }
}
