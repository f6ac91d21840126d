/*
 * Base type for rows of the SIP lists: each subclass reports its ItemType in getItemType, fills a
 * recycler view holder in bindViewHolder and supplies a key in getKey.
 */
package app.sip.emergency;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

public abstract class SipListItem {

    public interface OnItemClickListener2 {
        void onItemClick(android.view.View view, int position);
    }


    /**
     * Ordinals serve as item types, so reordering these constants changes the values that
     * getItemType returns.
     */
    public enum ItemType{
        ITEM_SHARED_LINE_USER,
        ITEM_SHARED_LINE_CALL,
        ITEM_PARKED_CALL,
        ITEM_MONITOR_AGENT,
        ITEM_MONITOR_CALL,
        ITEM_CATETORY_TITLE
    };

    public abstract int getItemType();

    /**
     * Binds the objects with the widget of ViewHolder.
     */
    public abstract void bindViewHolder(BaseRecyclerAdapter.BaseViewHolder viewHolder);
    public abstract String getKey();

}
