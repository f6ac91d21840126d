/*
 * Keeps a full list of user items and a filtered, capped, sorted view of it for a quick-search
 * list. reload rebuilds the full list from subclass sources, assigning cached section sort keys,
 * then refilters; setQuery refilters only when the normalized query changes. Both paths end in
 * applyFilter, which fills the visible list and notifies the list view.
 */
package app.chat.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.device.capability.DeviceCapability;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.PinyinUtils;

import us.zoom.androidlib.widget.QuickSearchListView;

public abstract class SortedSearchAdapter extends QuickSearchListView.QuickSearchListAdapter {

    /**
     * What the list shows; allItems holds everything loaded.
     */
    public ArrayList<BaseUserItem> visibleItems = new ArrayList<>();
    public LinkedList<BaseUserItem>  allItems   = new LinkedList<>();

    /**
     * Section keys cached by screen name across reloads, so each name is computed once.
     */
    public HashMap<String, String> sortKeys = new HashMap<>();

    public String query = "";

    @Override
    public String getItemSortKey(Object item) {
        return ((BaseUserItem)item).getSortKey();
    }

    public abstract List<? extends BaseUserItem> getSourceItems();

    public abstract Comparator<BaseUserItem> getComparator();

    public void prepareItems(LinkedList<BaseUserItem> items) {}

    public void onItemsLoaded(LinkedList<BaseUserItem> items) {}

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public Object getItem(int position) {
        if ((position < 0) || ( position >= getCount()) )
            return(null);
        
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return(position);
    }

    @Override
    public boolean isDataSorted() {
        return true;
    }

    /**
     * Subclasses may seed entries in prepareItems and adjust the full list in onItemsLoaded before
     * filtering; null source entries are skipped.
     */
    public void reload() {
        allItems.clear();
        prepareItems(allItems);

        List<? extends BaseUserItem> groups = getSourceItems();

        for (int i = 0; i < groups.size(); i++) {
            BaseUserItem representationObject = groups.get(i);

            if (representationObject == null) continue;

            final String screenName = representationObject.getScreenName();
            String cachedKey = this.sortKeys.get(screenName);

            if (cachedKey == null) {
                String pinyinsort = PinyinUtils.getSectionLetter(screenName, AndroidUtils.getDisplayLocale());
                representationObject.setSortKey(pinyinsort);
                this.sortKeys.put(screenName, pinyinsort);
            } else {
                representationObject.setSortKey(this.sortKeys.get(screenName));
            }

            addItem(representationObject, allItems);
        }
        onItemsLoaded(allItems);

        applyFilter();
    }

    public void addItem(BaseUserItem item, LinkedList<BaseUserItem> items) {
        items.addLast(item);
    }

    public void setQuery(String query) {
        if (query == null) query = "";
        // Normalizes so that, for example, " Ann " and "ann" count as the same query and cause no
        // second refilter.
        query = query.trim().toLowerCase();
        if (!this.query.equals(query)) {
            this.query = query;
            applyFilter();
        }
    }

    public final void applyFilter() {
        visibleItems.clear();
        if (AppUtils.isEmpty(query)) {
            // Without a query, show the first items up to the limit.
            int a = Math.min(allItems.size(), DeviceCapability.getMaxQuality());
            visibleItems.addAll(allItems.subList(0, a));

        } else {
            for (BaseUserItem user : allItems) {
                String scname = user.getScreenName();
                if (scname == null) scname = "";
                scname = scname.toLowerCase(AndroidUtils.getDisplayLocale());
                // Matching is case-insensitive substring search; once the cap is reached the loop
                // keeps going but adds nothing more.
                boolean page_break = visibleItems.size() < DeviceCapability.getMaxQuality();
                boolean flag = scname.contains(query);
                if (page_break && flag) {
                    visibleItems.add(user);

                }
            }
        }
        // The cap from DeviceCapability.getMaxQuality applies before sorting, so it keeps the
        // first items in load order: with a cap of 3 and items D, B, A, C, the view shows A, B, D.
        Collections.sort(visibleItems, getComparator());
        notifyDataSetChanged();
    }

}
