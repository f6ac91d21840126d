/*
 * Lists regions in a RecyclerView, one row per NormalListItem, with a title, a checkmark shown
 * only for a selected item and a divider under every row but the last. Each bind attaches a
 * PhoneItemClickListener holding the row's holder and position. That listener reaches back through
 * the holder's adapter reference to the listener field, updates the items and replaces this
 * adapter's list. Item ids come from item hash codes only when stable ids were requested.
 */
package app.chat.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.dataitem.NormalListItem;

import java.util.ArrayList;
import java.util.List;

import app.common.util.CommonUtils;

public final class RegionListAdapter extends RecyclerView.Adapter {

    /**
     * Read only by getItemId; the constructor does not call setHasStableIds with it.
     */
    public final boolean stableIds;
    public ItemSelectListener listener;
    public List<NormalListItem> items;

    @SuppressWarnings("SameParameterValue")
    public RegionListAdapter(final boolean stableIds) {
        this.stableIds = stableIds;
        this.items = new ArrayList<>();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final var v = CommonUtils.inflateLayout(parent, R.layout.zm_item_data_region, parent, false);
        return new RegionViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final var _holder = (RegionViewHolder) holder;
        var item = items.get(position);
        _holder.titleView.setText(item.getName());
        // INVISIBLE rather than GONE keeps the row layout the same whether or not the checkmark
        // shows.
        _holder.selectedIcon.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        // With 3 items, positions 0 and 1 show the divider and position 2 hides it.
        _holder.divider.setVisibility((position == (getItemCount() - 1)) ? View.INVISIBLE : View.VISIBLE);
        _holder.itemView.setOnClickListener(new PhoneItemClickListener(_holder, position));
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, since items is public and is replaced from outside by the
        // click listener.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public final long getItemId(int position) {
        if (stableIds) {
            // Out-of-range positions fall back to the default id; in range, the id is the item's
            // hashCode widened to long, so two items with equal hash codes share an id.
            var dataItem = (position < 0 || position >= items.size()) ? null : items.get(position);
            if (dataItem == null) {
                return super.getItemId(position);
            }
            if (dataItem instanceof NormalListItem) {
                return ((NormalListItem) dataItem).hashCode();
            }
        }
        return super.getItemId(position);
    }

    public interface ItemSelectListener {
    }

    public final class RegionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView selectedIcon;
        public final View divider;
        /**
         * Set to the enclosing adapter so the click listener can reach listener and items from the
         * holder alone.
         */
        final RegionListAdapter adapter;

        public RegionViewHolder(@NonNull final View itemView) {
            super(itemView);
            adapter = RegionListAdapter.this;

            titleView = itemView.findViewById(R.id.txtTitle);
            selectedIcon = itemView.findViewById(R.id.imgSelected);
            divider = itemView.findViewById(R.id.divider);
        }
    }

}
