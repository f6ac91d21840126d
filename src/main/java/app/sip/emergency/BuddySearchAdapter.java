/*
 * Filters a list of address-book items by a search key and serves the matches to a list view. The
 * constructor captures the signed-in user's JID once. Callers set allBuddies and searchKey, then
 * call notifyDataSetChanged, which rebuilds filteredItems before notifying observers. getCount,
 * getItem and getView read only filteredItems, so changes to allBuddies or searchKey show up only
 * after the next notifyDataSetChanged.
 */
package app.sip.emergency;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZMSortUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BuddySearchAdapter extends BaseAdapter {
    public List<IMAddrBookItem> allBuddies;
    public Context context;
    public List<IMAddrBookItem> filteredItems = new ArrayList();
    public String searchKey;
    /**
     * Stays null when there is no messenger or no self buddy.
     */
    public String selfJid = null;

    public BuddySearchAdapter(Context context) {
        this.context = context;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        String jid = null;
        if (zoomMessenger != null) {
            ZoomBuddy myself = zoomMessenger.getMyself();
            jid = myself != null ? myself.getJid() : jid;
        }
        this.selfJid = jid;
    }

    @Override
    public int getCount() {
        return this.filteredItems.size();
    }

    @Override
    public IMAddrBookItem getItem(int position) {
        // A position outside the filtered list yields null instead of throwing.
        if (position < 0 || position >= this.filteredItems.size()) {
            return null;
        }
        return this.filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids never tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).i0(this.context, convertView, true, false);
    }

    @Override
    public void notifyDataSetChanged() {
        IMAddrBookItem next;
        // The old matches are cleared first, so an empty search key or an empty buddy list leaves
        // the adapter empty.
        this.filteredItems.clear();
        // Matches are keyed by J(), so two items with the same key keep only the one seen later.
        HashMap hashMap = new HashMap();
        if (!AppUtils.isEmpty(this.searchKey) && !app.util.AppUtils.AndroidUtils.isEmptyList(this.allBuddies)) {
            Iterator<IMAddrBookItem> it = this.allBuddies.iterator();
            // Scanning stops once 200 distinct keys are collected, even if more items would match.
            while (it.hasNext() && hashMap.size() < 200) {
                next = it.next();
                String d0 = next.d0();
                // The field is lowercased but searchKey is not: the key "ann" matches the name
                // "Anna", while the key "Ann" would not.
                if (!AppUtils.isEmpty(d0) && d0.toLowerCase().contains(this.searchKey)) {
                    hashMap.put(next.J(), next);
                } else {
                    String email = next.getAccountEmail();
                    if (!AppUtils.isEmpty(email) && email.toLowerCase().contains(this.searchKey)) {
                        hashMap.put(next.J(), next);
                    }
                }
            }
        }
        // The signed-in user is dropped after matching, so the search never lists the user.
        hashMap.remove(this.selfJid);
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(hashMap.keySet());
        // Order comes from sorting the keys against searchKey; a null result leaves filteredItems
        // empty.
        List<String> sortBuddies = ZMSortUtil.sortBuddies(arrayList, 0, this.searchKey);
        if (sortBuddies != null) {
            for (String jid : sortBuddies) {
                this.filteredItems.add((IMAddrBookItem) hashMap.get(jid));
            }
        }
        super.notifyDataSetChanged();
    }
}
