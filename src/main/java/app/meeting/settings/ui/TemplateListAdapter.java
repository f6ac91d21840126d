/*
 * Shows TemplateItem rows in the data-region row layout, with the template name as title, a
 * selection icon and a divider hidden on the last row. Each bind attaches a TemplateClickListener
 * with the holder and position; the holder exposes its adapter so that listener can reach the
 * listener field at click time.
 */
package app.meeting.settings.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.CommonUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.TemplateItem;

import java.util.ArrayList;
import java.util.List;

public final class TemplateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final boolean useStableIds;
    /**
     * Set again by TemplateClickListener from the fragment's list before each refresh;
     * getItemCount treats null as empty.
     */
    public List<TemplateItem> templates = new ArrayList();
    public TemplateSelectListener listener = null;

    // Host that handles template clicks; TemplateClickListener casts it to TemplateSelectFragment
    public interface TemplateSelectListener {
    }

    public TemplateListAdapter(boolean useStableIds) {
        this.useStableIds = useStableIds;
    }

    @Override
    public int getItemCount() {
        List<TemplateItem> list = this.templates;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        TemplateItem model;
        // With stable ids on, an in-range position yields the template's hashCode; otherwise the
        // default id.
        if (!this.useStableIds || (model = (position < 0 || position >= this.templates.size()) ? null : this.templates.get(position)) == null) {
            return super.getItemId(position);
        }
        if (model instanceof TemplateItem) {
            return model.hashCode();
        }
        return super.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the data-region layout; the holder looks up the same txtTitle, imgSelected and
        // divider ids.
        View view = CommonUtils.inflateLayout(parent, R.layout.zm_item_data_region, parent, false);
        return new TemplateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TemplateViewHolder vh = (TemplateViewHolder) holder;
        TemplateItem item = this.templates.get(position);
        vh.title.setText(item.getTemplateName());
        // INVISIBLE (4) keeps the icon's space when the template isn't selected.
        vh.selectedIcon.setVisibility(item.isSelect() ? 0 : 4);
        // The divider is hidden only on the last row, and the click listener holds the position as
        // of this bind.
        vh.divider.setVisibility(position == getItemCount() - 1 ? 4 : 0);
        vh.itemView.setOnClickListener(new TemplateClickListener(vh, position));
    }

    public final class TemplateViewHolder extends RecyclerView.ViewHolder {
        public final View divider;
        public final TextView title;
        public final ImageView selectedIcon;
        // Owning adapter, read by the click listener
        final TemplateListAdapter adapter = TemplateListAdapter.this;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.txtTitle);
            this.selectedIcon = (ImageView) itemView.findViewById(R.id.imgSelected);
            this.divider = itemView.findViewById(R.id.divider);
        }
    }
}
