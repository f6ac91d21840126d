/*
 * Renders context menu items in two row styles, chosen per item. Type 1 is for plain items, with a
 * label, an optional icon and an optional sublabel. Type 2 is for multi-label items, with left and
 * right labels, an icon loaded through Glide and a divider. setData records where the first
 * multi-label item sits, and onBindViewHolder shows the divider only on that row. Clicks on either
 * style report the row's current adapter position to the base adapter's mListener.
 */
package app.meeting.settings.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import com.bumptech.glide.Glide;

import java.util.List;
import app.common.util.CommonUtils;

import app.util2.AppUtils;
import app.ui.quicksearch.MenuItem2;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

public class ContextMenuAdapter<T extends MenuItem2> extends BaseRecyclerAdapter {
    /**
     * setData sets this only when the list holds a multi-label item; otherwise it keeps its
     * earlier value, which starts at 0.
     */
    public int highlightedPosition = 0;

    public ContextMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        MenuItem2 menuItem = (MenuItem2) getItem(position);
        // A null item falls back to type 1, and onBindViewHolder then leaves that row unbound.
        return (menuItem == null || !menuItem.isMultiLabelStyle()) ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        boolean showDivider;
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        int itemViewType = baseViewHolder.getItemViewType();
        // A visibility value: 0 is VISIBLE and 8 is GONE.
        int visibility = View.VISIBLE;
        if (itemViewType != 2) {
            MenuItem2 menuItem = (MenuItem2) getItem(i);
            if (menuItem == null) {
                return;
            }
            TextView labelView = (TextView) baseViewHolder.itemView.findViewById(R.id.menu_text);
            ImageView iconView = (ImageView) baseViewHolder.itemView.findViewById(R.id.menu_icon);
            TextView subLabelView = (TextView) baseViewHolder.itemView.findViewById(R.id.menu_desc);
            if (labelView != null) {
                labelView.setText(menuItem.getLabel());
                // A color of 0 means none was given, so the label keeps the color it already has.
                if (menuItem.getTextColor() != 0) {
                    labelView.setTextColor(menuItem.getTextColor());
                }
                labelView.setEnabled(!menuItem.isDisable());
            }
            if (iconView != null) {
                if (menuItem.isShowIcon()) {
                    // An icon resource of -1 means none was given; the view is still shown and
                    // enabled, with the image it already holds.
                    if (menuItem.getIconRes() != -1) {
                        iconView.setImageResource(menuItem.getIconRes());
                    }
                    iconView.setEnabled(!menuItem.isDisable());
                    visibility = View.VISIBLE;
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }
            if (subLabelView != null) {
                // visibility is still VISIBLE here, so the sublabel is hidden only when its text
                // is empty, and its text is set only while it is shown.
                if (AppUtils.isEmpty(menuItem.getSubLabel())) {
                    visibility = View.GONE;
                }
                subLabelView.setVisibility(visibility);
                if (subLabelView.getVisibility() == View.VISIBLE) {
                    subLabelView.setText(menuItem.getSubLabel());
                    subLabelView.setEnabled(!menuItem.isDisable());
                }
            }
            // Type 1 rows report clicks through MeetingItemClickListener.
            baseViewHolder.itemView.setOnClickListener(new MeetingItemClickListener(this, baseViewHolder));
            return;
        }
        // Type 2 rows do not change visibility, so the divider is VISIBLE unless the check below hides it.
        MenuItem2 menuItem = (MenuItem2) getItem(i);
        // The divider is shown above the first multi-label item unless it is at the top
        if (i != this.highlightedPosition || i == 0) {
            showDivider = false;
        } else {
            showDivider = true;
        }
        if (menuItem != null) {
            TextView labelView = (TextView) baseViewHolder.itemView.findViewById(R.id.menu_text);
            if (labelView != null) {
                labelView.setText(menuItem.getLabel());
            }
            TextView rightLabelView = (TextView) baseViewHolder.itemView.findViewById(R.id.menu_text_right);
            // An empty sublabel clears the right label, so a recycled row does not keep the text
            // of an earlier item.
            if (rightLabelView != null && !AppUtils.isEmpty(menuItem.getSubLabel())) {
                rightLabelView.setText(menuItem.getSubLabel());
            } else if (rightLabelView != null) {
                rightLabelView.setText("");
            }
            ImageView iconView = (ImageView) baseViewHolder.itemView.findViewById(R.id.menu_icon);
            if (iconView != null) {
                // An icon path takes precedence over an icon object; with neither, the image view
                // is left unchanged.
                if (!AppUtils.isEmpty(menuItem.getIconPath())) {
                    Glide.with(this.mContext).load(menuItem.getIconPath()).into(iconView);
                } else if (menuItem.getIcon() != null) {
                    Glide.with(this.mContext).load(menuItem.getIcon()).into(iconView);
                }
            }
            View divider = baseViewHolder.itemView.findViewById(R.id.divider);
            if (divider != null) {
                if (!showDivider) {
                    visibility = View.GONE;
                }
                divider.setVisibility(visibility);
            }
            // Type 2 rows report clicks through ItemClickHandler, which behaves the same as
            // MeetingItemClickListener.
            baseViewHolder.itemView.setOnClickListener(new ItemClickHandler(this, baseViewHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == 2) {
            // Type 2 uses the new-style layout; any other view type, including 1, uses the plain
            // layout.
            view = CommonUtils.inflateLayout(viewGroup, R.layout.zm_context_menu_item_new_style, viewGroup, false);
        } else {
            view = CommonUtils.inflateLayout(viewGroup, R.layout.zm_context_menu_item, viewGroup, false);
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void setData(List list) {
        // Remember the position of the first multi-label item
        for (int i = 0; i < list.size(); i++) {
            // Every element must be a MenuItem2; a null element or another type throws here.
            if (((MenuItem2) list.get(i)).isMultiLabelStyle()) {
                this.highlightedPosition = i;
                super.setData(list);
                return;
            }
        }
        super.setData(list);
    }
}
