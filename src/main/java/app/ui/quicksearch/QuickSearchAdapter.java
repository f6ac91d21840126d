/*
 * Wraps a source list adapter and presents its items grouped under letter headers for a
 * quick-search list. rebuildItems wraps each source item in a DataItem that remembers its source
 * index and sorts them by sort key when needed. It inserts a HeaderItem when the section letter
 * changes and the list view has a title for that letter. getItemViewType and getView then pass
 * data rows to the source adapter at that index, shifting its view types up by one so type 0 is
 * reserved for headers. Changes reported to dataObserver rebuild the list either on the next
 * handler turn or at once.
 */
package app.ui.quicksearch;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.zoom.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.DeviceUtils;
import app.util2.PinyinUtils;
import app.util2.UiUtils;
import us.zoom.androidlib.widget.QuickSearchListView;
import us.zoom.androidlib.widget.QuickSearchSideBar;

public class QuickSearchAdapter extends BaseAdapter {
    public Context context;
    /**
     * Mix of HeaderItem and DataItem objects in display order. Positions in this adapter index
     * into this list, not into the source adapter.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public QuickSearchListView.QuickSearchListAdapter sourceAdapter;
    public QuickSearchListView listView;
    public boolean sortEnabled = true;
    public Handler handler = new Handler();
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            rebuildItems();
            notifyDataSetChanged();
        }
    };
    public DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // always notify dataset changed in next loop
            handler.removeCallbacks(refreshRunnable);
            // Removing first keeps at most one refresh pending, so a burst of change events leads
            // to one rebuild. Posting at the front runs it ahead of other queued messages.
            handler.postAtFrontOfQueue(refreshRunnable);
        }

        @Override
        public void onInvalidated() {
            // Invalidation rebuilds synchronously instead of going through the handler.
            rebuildItems();
            notifyDataSetInvalidated();
        }
    };

    public QuickSearchAdapter(Context ctx, QuickSearchListView listView) {
        context = ctx;
        this.listView = listView;
    }
    /**
     * Does nothing until a source adapter is present. Otherwise items is cleared and refilled from
     * scratch on each call.
     */
    public final void rebuildItems() {
        if (sourceAdapter == null) {
            return;
        }

        items.clear();

        ArrayList<DataItem> dataItems = new ArrayList<>();
        for (int i = 0; i < sourceAdapter.getCount(); i++) {
            Object o = sourceAdapter.getItem(i);
            dataItems.add(new DataItem(o, i));
        }

        Locale l = AndroidUtils.getDisplayLocale();
        // Sorting is skipped when it is turned off or the source reports its data already sorted.
        // Headers are added on each change of letter, so the sort keeps each letter in one run.
        if (sortEnabled && !sourceAdapter.isDataSorted()) {
            Collections.sort(dataItems, new NameComparator(l, sourceAdapter));
        }

        Collator clt = Collator.getInstance(l);
        clt.setStrength(Collator.PRIMARY);
        HeaderItem cur = null;
        for (int i = 0; i < dataItems.size(); i++) {
            DataItem dataItem = dataItems.get(i);
            if (sortEnabled) {
                String name = sourceAdapter.getItemSortKey(dataItem.item);
                char first = '#';
                if (!AppUtils.isEmpty(name)) {
                    int c0 = name.charAt(0);
                    if ('"' == c0) {
                        first = '"';
                    } else if ('!' == c0) {
                        first = '!';
                    } else if ('\u7fff' == c0) {// bottom
                        first = '\u7fff';
                    } else if (c0 >= 'a' && c0 <= 'z') {// lower
                        first = (char) (c0 - 'a' + 'A');
                    } else if (c0 >= 'A' && c0 <= 'Z') { // upper
                        first = (char) c0;
                    } else {// category characters
                        QuickSearchSideBar sideBar = listView.getQuickSearchSideBar();
                        // indexOf is passed the whole key, so a key of several chars matches only
                        // if that exact substring appears in the category characters.
                        if (sideBar != null && sideBar.getCategoryChars().indexOf(name) >= 0) {
                            first = name.charAt(0);
                        }
                    }
                }
                // A header is added only when the list view maps the new letter to a title.
                // Without a title, cur stays on the previous header and the items follow with no
                // header. With titles for A and B, the keys above give: header A, apple, Avocado,
                // header B, bob.
                if (cur == null || first != cur.letter) {
                    String headerTitle = null;
                    QuickSearchListView lv = this.listView;
                    if (lv != null) {
                        HashMap<Character, String> map = lv.headerTitles;
                        if (map != null) {
                            headerTitle = map.get((char) first);
                        }
                    }

                    if (headerTitle != null) {
                        cur = new HeaderItem((char) first, headerTitle);
                        items.add(cur);
                    }
                }
            }
            items.add(dataItem);
        }

        // Side bar visibility follows the list view's data item count. Five or fewer items hide
        // it; otherwise it shows only when quick search is enabled.
        final QuickSearchListView listView = this.listView;
        if (listView != null) {
            // hide the quick search side bar for short lists
            int count = listView.getDataItemCount();
            if(count <= 5) {
                listView.sideBar.setVisibility(View.GONE);
            } else {
                listView.sideBar.setVisibility(listView.isQuickSearchEnabled()
                        ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // On television devices, header rows (type 0) are not selectable; every other row stays
        // enabled.
        if(DeviceUtils.isTelevision(context) && getItemViewType(position) == 0) {
            // Letter headers cannot be selected when using tv/set-top box or similar
            return false;
        }
        else {
            return true;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Adds one extra type for headers. With no source adapter it reports headers plus one data
        // type.
        if (sourceAdapter == null) {
            return 2;
        }
        return sourceAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position < 0 || position >= items.size()) {
            return IGNORE_ITEM_VIEW_TYPE;
        }

        Object item = getItem(position);
        if (item instanceof DataItem) {
            DataItem dataItem = (DataItem) item;
            // Source view types shift up by one, so source type 0 becomes 1 and never collides
            // with headers.
            return sourceAdapter.getItemViewType(dataItem.position) + 1;
        } else if (item instanceof HeaderItem) {
            return 0;
        }

        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < 0 || position >= items.size()) {
            return new View(context);
        }
        Object item = getItem(position);
        if (item instanceof DataItem) {
            DataItem dataItem = (DataItem) item;
            View result = sourceAdapter.getView(dataItem.position, convertView, parent);
            if (result == null) {
                return new View(context);
            }
            // Data rows get 25 dp of extra right padding when quick search is on and the source
            // has more than five items. The boolean tag records that the padding was added, so a
            // recycled view is not padded twice. It also lets the padding be removed by the same
            // amount once the condition no longer holds.
            if (listView.isQuickSearchEnabled()
                    && sourceAdapter.getCount() > 5) {
                Object o = result.getTag(R.id.zm_quick_search_list_item_reset_padding_flag);
                if (o == null || !(Boolean) o) {
                    result.setPadding(result.getPaddingLeft(),
                            result.getPaddingTop(),
                            result.getPaddingRight() + UiUtils.dpToPx(context, 25.0F),
                            result.getPaddingBottom());
                    result.setTag(R.id.zm_quick_search_list_item_reset_padding_flag,
                            true);
                }
            } else {
                Object o = result.getTag(R.id.zm_quick_search_list_item_reset_padding_flag);
                if (o != null && (Boolean) o) {
                    result.setPadding(result.getPaddingLeft(),
                            result.getPaddingTop(),
                            result.getPaddingRight() - UiUtils.dpToPx(context, 25.0F),
                            result.getPaddingBottom());
                    result.setTag(R.id.zm_quick_search_list_item_reset_padding_flag,
                            false);
                }
            }

            return result;
        } else if (item instanceof HeaderItem) {
            HeaderItem headerItem = (HeaderItem) item;
            // Header views are reused only when convertView carries the header tag string. Any
            // other view is replaced by a newly inflated header layout.
            if (convertView == null || !"us.zoom.androidlib.widget.QuickSearchListView.header".equals(convertView.getTag())) {
                convertView = LayoutInflater.from(context).inflate(R.layout.zm_quick_search_list_items_header, parent, false);
                convertView.setTag("us.zoom.androidlib.widget.QuickSearchListView.header");
            }
            ImageView imgStar = (ImageView) convertView.findViewById(R.id.starredIcon);
            TextView txtHeader = (TextView) convertView.findViewById(R.id.txtHeader);
            if (txtHeader != null) {
                txtHeader.setText(headerItem.title);
            }

            // The '!' section shows the star icon; every other header hides it.
            if (headerItem.letter == '!') {
                imgStar.setVisibility(View.VISIBLE);
            } else {
                imgStar.setVisibility(View.GONE);
            }
            return convertView;
        }
        return new View(context);
    }

    /**
     * Pairs a source item with its index in the source adapter. getItemViewType and getView pass
     * that index back to the source adapter.
     */
    public static class DataItem {
        public Object item;
        public int position;
        public DataItem(Object item, int position) {
            this.item = item;
            this.position = position;
        }
    }

    public static class HeaderItem {
        public char letter;
        public String title;
        public HeaderItem(char letter, String title) {
            this.letter = letter;
            this.title = title;
        }
    }

    public static class NameComparator implements Comparator {
        public Collator collator;
        public QuickSearchListView.QuickSearchListAdapter sourceAdapter;
        public NameComparator(Locale locale, QuickSearchListView.QuickSearchListAdapter sourceAdapter) {
            collator = Collator.getInstance(locale);
            collator.setStrength(Collator.PRIMARY);
            this.sourceAdapter = sourceAdapter;
        }
        public int compare(Object lhs, Object rhs) {
            final DataItem itemL = (DataItem) lhs;
            final DataItem itemR = (DataItem) rhs;
            if(itemL == itemR) {
                return 0;
            }
            String nameL = sourceAdapter.getItemSortKey(itemL.item);
            String nameR = sourceAdapter.getItemSortKey(itemR.item);
            int result;
            if (nameL == null) {
                nameL = "";
            }
            if (nameR == null) {
                nameR = "";
            }
            if (nameL.length() == 1 && nameL.charAt(0) == '\u7fff') {
                result = (nameR.length() == 1 && nameR.charAt(0) == '\u7fff') ? 0 : 1;
            } else if (nameR.length() == 1 && nameR.charAt(0) == '\u7fff') {
                result = -1;
            } else {
                result = PinyinUtils.compareStrings(nameL, nameR);
            }
            return result;
        }
    }

    /**
     * Compares mixed list entries: a DataItem by its sort key, a HeaderItem by its letter as a
     * one-char string, and anything else by toString. The resulting strings are ordered by
     * PinyinUtils.compareStrings.
     */
    public static class ItemComparator implements Comparator<Object> {
        public Collator collator;
        public QuickSearchListView.QuickSearchListAdapter sourceAdapter;

        public ItemComparator(Locale locale, QuickSearchListView.QuickSearchListAdapter sourceAdapter) {
            collator = Collator.getInstance(locale);
            collator.setStrength(Collator.PRIMARY);
            this.sourceAdapter = sourceAdapter;
        }

        @Override
        public int compare(Object itemL, Object itemR) {
            if (itemL == itemR) {
                return 0;
            }
            String nameL = "";
            if (itemL instanceof DataItem) {
                nameL = sourceAdapter.getItemSortKey(((DataItem) itemL).item);
            } else if (itemL instanceof HeaderItem) {
                nameL = String.valueOf(((HeaderItem) itemL).letter);
            } else {
                nameL = itemL.toString();
            }

            String nameR = "";
            if (itemR instanceof DataItem) {
                nameR = sourceAdapter.getItemSortKey(((DataItem) itemR).item);
            } else if (itemR instanceof HeaderItem) {
                nameR = String.valueOf(((HeaderItem) itemR).letter);
            } else {
                nameR = itemR.toString();
            }

            return PinyinUtils.compareStrings(nameL, nameR);
        }
    }
}
