/*
 * Lists CustomDCInfo regions as rows with a title, a selection icon and a divider, and reports row
 * clicks to an optional listener. Each bind attaches a new DataRegionItemClickListener holding the
 * holder and the bound position; that listener reaches this adapter's listener field through the
 * holder at click time, so the field can be set or replaced after rows are bound.
 */
package app.meeting.settings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.CommonUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.CustomDCInfo;

import java.util.ArrayList;
import java.util.List;

public final class DataRegionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final boolean useStableIds;
    /**
     * Replacing this list needs a notify call from the caller; getItemCount treats null as empty.
     */
    public List<CustomDCInfo> regions = new ArrayList();
    public OnDataRegionClickListener listener = null;

    public interface OnDataRegionClickListener {
        void onRegionClick(View v, int position);
    }

    public DataRegionAdapter(boolean useStableIds) {
        this.useStableIds = useStableIds;
    }

    @Override
    public int getItemCount() {
        List<CustomDCInfo> list = this.regions;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        CustomDCInfo model;
        // With stable ids on, an in-range position yields the region's hashCode; otherwise the
        // default id.
        if (!this.useStableIds || (model = (position < 0 || position >= this.regions.size()) ? null : this.regions.get(position)) == null) {
            return super.getItemId(position);
        }
        if (model instanceof CustomDCInfo) {
            return model.hashCode();
        }
        return super.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateLayout(parent, R.layout.zm_item_data_region, parent, false);
        return new DataRegionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataRegionViewHolder vh = (DataRegionViewHolder) holder;
        CustomDCInfo region = this.regions.get(position);
        vh.title.setText(region.getName());
        // INVISIBLE (4), not GONE, so the icon keeps its space in the row when a region isn't
        // selected.
        vh.selectedIcon.setVisibility(region.isSelect() ? 0 : 4);
        // The divider is hidden only on the last row; with three regions, positions 0 and 1 show
        // it and 2 doesn't.
        vh.divider.setVisibility(position == getItemCount() - 1 ? 4 : 0);
        // The position is fixed at bind time, so a click reports the index the row had when it was
        // last bound.
        vh.itemView.setOnClickListener(new DataRegionItemClickListener(vh, position));
    }

    public final class DataRegionViewHolder extends RecyclerView.ViewHolder {
        public final View divider;
        public final TextView title;
        public final ImageView selectedIcon;
        // Owning adapter, read by the click listener
        final DataRegionAdapter adapter = DataRegionAdapter.this;

        public DataRegionViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.txtTitle);
            this.selectedIcon = (ImageView) itemView.findViewById(R.id.imgSelected);
            this.divider = itemView.findViewById(R.id.divider);
        }
    }
}
