/*
 * Binds a category title into a TitleViewHolder. When there is a title, it shows the text with an
 * accessibility description built from a string resource; when there is none, it hides the view.
 * Each title row reports the same type and key, both taken from ITEM_CATETORY_TITLE.
 */
package app.sip.emergency;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

import com.brivivel.zoom.R;

/**
 * Category title row of the shared line list.
 */
public final class SharedLineTitleItem extends NamedItemList<SipListItem> {

    public String title;

    /**
     * viewType is accepted but not stored; the row's type comes only from getItemType.
     */
    public SharedLineTitleItem(String title, int viewType) {
        this.title = title;
    }



    @Override
    public int getItemType() {
        return ItemType.ITEM_CATETORY_TITLE.ordinal();
    }

    @Override
    public void bindViewHolder(BaseRecyclerAdapter.BaseViewHolder viewHolder) {
        // The cast assumes the adapter created a TitleViewHolder for this item type; any other
        // holder throws ClassCastException.
        TitleViewHolder holder = (TitleViewHolder) viewHolder;
        if (title != null) {
            holder.titleView.setText(title);
            Resources res = holder.titleView.getContext().getResources();
            // The description formats the text just set on the view, so it must come after
            // setText.
            String description = res.getString(R.string.zm_sip_accessbility_shared_line_monitor_210373,
                    holder.titleView.getText());
            holder.titleView.setContentDescription(description);
            holder.titleView.setVisibility(View.VISIBLE);
        }else{
            holder.titleView.setVisibility(View.GONE);
        }

    }

    @Override
    public String getKey() {
        // Each title row has the same key, the ordinal as a string; ITEM_CATETORY_TITLE is the
        // sixth constant, so the key is "5".
        return String.valueOf(ItemType.ITEM_CATETORY_TITLE.ordinal());
    }

    public static final class TitleViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        }

    }

}
