/*
 * Adapter for a quick-search buddy list that refills displayItems from allItems and pinnedItems
 * each time notifyDataSetChanged runs. It filters by keyword and by the show-offline setting.
 * getView hands each row's view building to the item itself and records the item's J() value in
 * itemIds.
 */
package app.chat.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.widget.QuickSearchListView;

import app.util.AppUtils;

public class QuickSearchBuddyAdapter extends QuickSearchListView.QuickSearchListAdapter {
    public List<IMAddrBookItem> allItems = new ArrayList<>();

    public Context context;

    public List<IMAddrBookItem> displayItems = new ArrayList<>();

    public String keyword;

    public List<IMAddrBookItem> pinnedItems = new ArrayList<>();

    public List<String> itemIds = new ArrayList<>();

    public QuickSearchBuddyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public String getItemSortKey(Object obj) {
        if (obj instanceof IMAddrBookItem) {
            String key = ((IMAddrBookItem) obj).h0();
            return key == null ? "" : key;
        }
        return "*";
    }

    @Override
    public IMAddrBookItem getItem(int i) {
        if (i < 0 || i >= displayItems.size()) {
            return null;
        }
        return displayItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getCount() {
        return displayItems.size();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
       // An id is appended on every call, including repeat draws of the same row.
       IMAddrBookItem item = getItem(i);
       itemIds.add(item.J());
       return item.i0(context, view, false,false);
    }

    @Override
    public void notifyDataSetChanged() {
        displayItems.clear();
        boolean showOfflineBuddies = PTSettingHelper.getShowOfflineBuddies();
        // With no keyword, pinned items lead the list as they are. They are followed by items from
        // allItems that pass D0() and either the offline setting or D().
        if (app.util2.AppUtils.isEmpty(keyword)) {
            if (!AppUtils.AndroidUtils.isEmptyList(pinnedItems)) {
                displayItems.addAll(pinnedItems);
            }
            for (IMAddrBookItem item : allItems) {
                if (item.D0() && (showOfflineBuddies || item.D())) {
                    displayItems.add(item);
                }
            }
        } else {
            Locale locale = AppUtils.AndroidUtils.getDisplayLocale();

            // With a keyword, pinned items are not added separately. An item needs D0() and a d0()
            // value whose lowercased form contains the keyword as given, and then the same offline
            // rule applies.
            for (IMAddrBookItem item : allItems) {
                if (item.D0()) {
                    String searchName = item.d0();
                    if (searchName != null && searchName.toLowerCase(locale).contains(keyword)) {
                        if (showOfflineBuddies) {
                            displayItems.add(item);
                        } else if (item.D()) {
                            displayItems.add(item);
                        }
                    }
                }

            }
        }
        super.notifyDataSetChanged();
    }
}
