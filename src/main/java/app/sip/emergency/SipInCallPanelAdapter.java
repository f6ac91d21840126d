/*
 * Feeds the in-call control panel grid from the PanelItem entries held in mData. getItemViewType
 * maps each item's action to one of three layouts, and onCreateViewHolder builds the matching
 * view. onBindViewHolder copies the item's icon, label, selected and disabled state onto it and
 * attaches a click listener. Row ids come from actions, so a button keeps its id while others are
 * added or removed, and findItemByAction looks items up by the same key.
 */
package app.sip.emergency;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.sip.SipInCallPanelView;

import app.util2.AppUtils;
import app.ui.quicksearch.MenuItem2;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

import java.util.List;

public final class SipInCallPanelAdapter extends BaseRecyclerAdapter {

    public SipInCallPanelAdapter(Context context) {
        super(context);
        // With stable ids each item's action should be unique in the list, since getItemId returns
        // it as the row id.
        setHasStableIds(true);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        FrameLayout view;

        if (viewType == 1) {
            view = new RecordPanelView(mContext);
        } else if (viewType == 2) {
            view = new IconPanelView(mContext);
        } else {
            view = new PanelItemView(mContext);
        }

        return new BaseViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        SipInCallPanelView.PanelItem item = (SipInCallPanelView.PanelItem) mData.get(position);

        if (baseHolder.getItemViewType() == 1) {
            RecordPanelView recordView = (RecordPanelView) baseHolder.itemView;
            if (item != null) {
                recordView.panelImage.setEnabled(!item.isDisable());
                recordView.panelImage.setSelected(item.isSelected());
                // The formatted spoken description is set only when the label is non-empty.
                if (!AppUtils.isEmpty(item.getLabel())) {
                    recordView.panelImage.setContentDescription(recordView.getResources()
                            .getString(R.string.zm_accessibility_sip_call_keypad_44057, item.getLabel()));
                }
                recordView.panelText.setEnabled(!item.isDisable());
                recordView.panelText.setSelected(item.isSelected());
                recordView.panelText.setText(item.getLabel());
            }
        } else if (baseHolder.getItemViewType() == 2) {
            IconPanelView iconView = (IconPanelView) baseHolder.itemView;
            if (item != null) {
                iconView.iconView.setImageDrawable(item.getIcon());
                iconView.iconView.setContentDescription(item.getLabel());
                iconView.iconView.setEnabled(!item.isDisable());
                iconView.iconView.setSelected(item.isSelected());
                iconView.labelView.setSelected(item.isSelected());
                iconView.labelView.setEnabled(!item.isDisable());
                iconView.labelView.setText(item.getLabel());
            }
        } else {
            PanelItemView itemView = (PanelItemView) baseHolder.itemView;
            if (item != null) {
                itemView.panelImage.setImageDrawable(item.getIcon());
                itemView.panelImage.setContentDescription(item.getLabel());
                itemView.panelImage.setEnabled(!item.isDisable());
                itemView.panelImage.setSelected(item.isSelected());
                itemView.panelText.setSelected(item.isSelected());
                itemView.panelText.setEnabled(!item.isDisable());
                itemView.panelText.setText(item.getLabel());
            }
        }


        // The row is clickable when the item is enabled or forceEnabled overrides its disabled
        // flag; a null item leaves it disabled. For example, a disabled item with forceEnabled
        // true gets an enabled row while its image and text show the disabled look.
        baseHolder.itemView.setEnabled(item != null && (item.forceEnabled || !item.isDisable()));
        // A new listener is attached on every bind, replacing the one set for the row's previous
        // item.
        baseHolder.itemView.setOnClickListener(new HolderClickListener(this, baseHolder));
    }

    /**
     * Linear scan returning the first item whose action matches, or null for an empty list or no
     * match.
     */
    public final SipInCallPanelView.PanelItem findItemByAction(int action) {
        List<SipInCallPanelView.PanelItem> data = mData;
        SipInCallPanelView.PanelItem ret = null;
        if (data == null || data.size() == 0) {
            return ret;
        }

        for (SipInCallPanelView.PanelItem item : data) {
            if (item.getAction() == action) {
                ret = item;
                break;
            }
        }

        return ret;
    }

    @Override
    public final long getItemId(int position) {
        MenuItem2 item = (MenuItem2) getItem(position);
        if (item != null) {
            return item.getAction();
        }

        // -1 marks a position that has no item.
        return -1L;
    }

    @Override
    public final int getItemViewType(int position) {
        MenuItem2 item = (MenuItem2) mData.get(position);
        if (item == null) {
            return 0;
        }

        // For example, an item with action 6 gets type 1 and so a RecordPanelView; action 0 gets
        // type 2, an IconPanelView; a null item or any other action gets type 0.
        if (item.getAction() == 6) {
            return 1;
        }

        if (item.getAction() == 0) {
            return 2;
        }

        return 0;
    }
}
