/*
 * Feeds a RecyclerView with one row per OperationItem. Each row shows an icon and a text label and
 * passes clicks to the item's listener. Rows are inflated once per holder in onCreateViewHolder
 * and filled in onBindViewHolder from the item at that position. getItemById lets callers find an
 * item by its id, for example to change its enabled flag before the row is bound again.
 */
package app.chat.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;

import java.util.List;
import app.common.util.CommonUtils;

import app.util.AppUtils.AndroidUtils;

public final class ChatInputOperationAdapter extends RecyclerView.Adapter {
    @Nullable
    public List<OperationItem> items;

    public ChatInputOperationAdapter(@Nullable List<OperationItem> items) {
        this.items = items;
    }

    @Nullable
    public final OperationItem getItemById(int id) {
        if (!AndroidUtils.isEmptyList(items)) {
            for (OperationItem item : items) {
                if (item.id == id) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = CommonUtils.inflateLayout(parent, R.layout.zm_chat_input_operation_item, parent, false);
        return new OperationViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OperationViewHolder operationViewHolder = (OperationViewHolder) holder;
        OperationItem item;
        // Positions past the end of the list and null entries are skipped, and the holder's views
        // keep whatever they showed before.
        if (items != null && position < items.size() && (item = items.get(position)) != null) {
            operationViewHolder.icon.setImageResource(item.iconResId);
            operationViewHolder.description.setText(item.textResId);
            // The overlay image gets the label text as its content description, so accessibility
            // services read out the operation's name.
            operationViewHolder.overlay.setContentDescription(operationViewHolder.itemView.getContext().getString(item.textResId));
            operationViewHolder.itemView.setOnClickListener(item.clickListener);
            // The enabled flag goes to the row and to each child view, so all of them draw the
            // same enabled or disabled state.
            operationViewHolder.itemView.setEnabled(item.enabled);
            operationViewHolder.icon.setEnabled(item.enabled);
            operationViewHolder.description.setEnabled(item.enabled);
            operationViewHolder.overlay.setEnabled(item.enabled);
        }
    }

    /**
     * Holds the three child views, looked up by id once when the row is created, so binding does
     * no view lookups.
     */
    public static final class OperationViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView description;
        public ImageView overlay;

        public OperationViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imageOpt);
            description = itemView.findViewById(R.id.txtOptDesc);
            overlay = itemView.findViewById(R.id.imageOverlay);
        }
    }

    public static final class OperationItem {
        @StringRes
        public int textResId;
        @DrawableRes
        public int iconResId;
        public int id;
        @Nullable
        public View.OnClickListener clickListener;
        /**
         * Items start enabled. The constructor doesn't take this flag, so callers must clear it
         * afterwards.
         */
        public boolean enabled = true;

        public OperationItem(@StringRes int textResId, @DrawableRes int iconResId, int id, @Nullable View.OnClickListener clickListener) {
            this.textResId = textResId;
            this.iconResId = iconResId;
            this.id = id;
            this.clickListener = clickListener;
        }
    }
}
