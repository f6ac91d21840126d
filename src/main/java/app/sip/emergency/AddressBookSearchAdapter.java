/*
 * Supplies rows for a quick-search list of address book contacts. setItems copies in a result list
 * with its filter text and redraws. getView lets each item build its own row from the adapter's
 * current filter text, view mode, detail flag and action listener. getItemSortKey hands the
 * quick-search index each item's sort key.
 */
package app.sip.emergency;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.chat.ui.AddrBookItemView;

import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.widget.QuickSearchListView;

public class AddressBookSearchAdapter extends QuickSearchListView.QuickSearchListAdapter {

    public Context context;

    public List<IMAddrBookItem> items = new ArrayList<>();
    public String filterText;
    public int viewMode;
    /**
     * Contact ids of drawn rows, oldest first; getView moves a redrawn id to the end, so [a, b]
     * becomes [b, a] when a is drawn again.
     */
    public List<String> recentKeys = new ArrayList<>();
    public boolean showDetails;
    public AddrBookItemView.ActionClickListener rowOptions;

    public AddressBookSearchAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public IMAddrBookItem getItem(int position) {
        // Out-of-range positions yield null, which getView turns into a blank view.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final IMAddrBookItem addrBookItem = getItem(position);

        if (addrBookItem == null) {
            return new View(context);
        }

        recentKeys.remove(addrBookItem.getContactId());
        recentKeys.add(addrBookItem.getContactId());

        return addrBookItem.getView(context, convertView,
                false,
                true, showDetails, filterText, viewMode, rowOptions);
    }

    /**
     * Null empties the adapter; otherwise the elements are copied in, so later edits to the
     * caller's list need another call here.
     */
    public void setItems(List<IMAddrBookItem> items,String filterText) {
        if (items == null) {
            this.items.clear();
        } else {
            this.items.clear();
            this.items.addAll(items);
        }
        this.filterText = filterText;

        notifyDataSetChanged();
    }

    @Override
    public String getItemSortKey(Object itemKey) {

        if (itemKey instanceof IMAddrBookItem) {
            IMAddrBookItem addrBookItem = (IMAddrBookItem)itemKey;
            return addrBookItem.getSortKey();
        }

        return null;
    }
}
