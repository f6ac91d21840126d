package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.HashMap;

import app.ui.quicksearch.QuickSearchAdapter;

/**
 * A list sorted by name with a header row before each letter's run and a letter bar at its right
 * (shown for more than five items while quick search is on). The caller's adapter gives each item's
 * sort key; {@link QuickSearchAdapter} sorts the items and adds the headers.
 */
public class QuickSearchListView extends FrameLayout implements QuickSearchSideBar.OnLetterTouchListener {

   /** The caller's list: rows as any adapter, plus each item's sort key. */
   public abstract static class QuickSearchListAdapter extends BaseAdapter {
      /** The text the item is sorted and grouped by (its first letter picks the section). */
      public abstract String getItemSortKey(Object item);

      /** The items are already in order; the list only adds headers. */
      public boolean isDataSorted() {
         return false;
      }
   }

   public final ListView listView;
   public final QuickSearchSideBar sideBar;
   /** Each section letter's header text; a letter without one gets no header. */
   public final HashMap<Character, String> headerTitles = new HashMap<>();
   private boolean quickSearchEnabled = true;
   private final QuickSearchAdapter wrapper;

   public QuickSearchListView(Context context) {
      this(context, null);
   }

   public QuickSearchListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      listView = new ListView(context);
      listView.setId(View.generateViewId());
      addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      sideBar = new QuickSearchSideBar(context);
      int barWidth = (int) (20 * context.getResources().getDisplayMetrics().density);
      addView(sideBar, new LayoutParams(barWidth, LayoutParams.MATCH_PARENT, Gravity.END));
      sideBar.setOnLetterTouchListener(this);
      sideBar.setVisibility(View.GONE);
      for (char c = 'A'; c <= 'Z'; c++) {
         headerTitles.put(c, String.valueOf(c));
      }
      headerTitles.put('#', "#");
      headerTitles.put('!', "");
      wrapper = new QuickSearchAdapter(context, this);
   }

   public ListView getListView() {
      return listView;
   }

   public QuickSearchSideBar getQuickSearchSideBar() {
      return sideBar;
   }

   /** Shows the caller's items, sorted into sections. */
   public void setAdapter(QuickSearchListAdapter adapter) {
      if (wrapper.sourceAdapter != null) {
         wrapper.sourceAdapter.unregisterDataSetObserver(wrapper.dataObserver);
      }
      wrapper.sourceAdapter = adapter;
      if (adapter != null) {
         adapter.registerDataSetObserver(wrapper.dataObserver);
      }
      wrapper.rebuildItems();
      listView.setAdapter(wrapper);
   }

   public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
      listView.setOnItemClickListener(listener);
   }

   /** The caller's item at a row of the list; null for a header row. */
   public Object getItemAtPosition(int position) {
      Object o = wrapper.getItem(position);
      return o instanceof QuickSearchAdapter.DataItem ? ((QuickSearchAdapter.DataItem) o).item : null;
   }

   /** The number of the caller's items (headers not counted). */
   public int getDataItemCount() {
      return wrapper.sourceAdapter == null ? 0 : wrapper.sourceAdapter.getCount();
   }

   /** Sorts and groups the items again after the caller's data changed. */
   public void notifyDataSetChanged() {
      wrapper.rebuildItems();
      wrapper.notifyDataSetChanged();
   }

   /** Sets a section's header text; null takes the section's header away. */
   public void setHeaderTitle(char letter, String title) {
      if (title == null) {
         headerTitles.remove(letter);
      } else {
         headerTitles.put(letter, title);
      }
   }

   public boolean isQuickSearchEnabled() {
      return quickSearchEnabled;
   }

   public void setQuickSearchEnabled(boolean enabled) {
      quickSearchEnabled = enabled;
      sideBar.setVisibility(enabled && getDataItemCount() > 5 ? View.VISIBLE : View.GONE);
      wrapper.notifyDataSetChanged();
   }

   /** Scrolls to the first header of the touched letter (or the next one after it). */
   @Override
   public void onLetterTouched(char letter) {
      String chars = sideBar.getCategoryChars();
      // the bar's letters from the touched one on up to Z (not on to '#', which the list shows first), each looked up in the list
      for (int wanted = chars.indexOf(letter), last = Math.max(wanted, chars.indexOf('Z')); wanted >= 0 && wanted <= last; wanted++) {
         for (int i = 0; i < wrapper.getCount(); i++) {
            Object o = wrapper.getItem(i);
            if (o instanceof QuickSearchAdapter.HeaderItem && ((QuickSearchAdapter.HeaderItem) o).letter == chars.charAt(wanted)) {
               listView.setSelection(i);
               return;
            }
         }
      }
   }
}
