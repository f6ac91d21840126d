/*
 * A RecyclerView adapter that shows a list of TrackValueItem rows, each with the value text and a
 * check icon for the item marked selected. Each bind attaches a TrackValueClickListener that holds
 * the row's holder and position, and that listener changes the selection in the shared items
 * before putting the list back into values and redrawing. The values list is public and is
 * reassigned from outside before notifyDataSetChanged is called.
 */
package app.meeting.settings.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.CommonUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.TrackValueItem;

import java.util.ArrayList;
import java.util.List;

public final class TrackValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public interface TrackValueListener {}
  /**
   * Read only by getItemId, so it changes the ids the adapter reports and not what is drawn.
   */
  public final boolean stableIds;
  public TrackValueListener listener;
  /**
   * Public so click handling can swap in a new list; getItemCount reports 0 while it is null.
   */
  public List<TrackValueItem> values;

  public TrackValueAdapter(boolean b) {
    stableIds = b;
    values = new ArrayList<>();
  }

  @Override
  public int getItemCount() {
    return values == null ? 0 : values.size();
  }

  @Override
  public long getItemId(int pos) {
    // With stableIds, only TrackValueItem items get hashCode ids. Every other item, and any
    // out-of-range position, uses the default id.
    if (stableIds) {
      final Object item = pos >= 0 && pos < values.size() ? values.get(pos) : null;
      if (item == null) {
        return super.getItemId(pos);
      } else if (item instanceof TrackValueItem) {
        return ((TrackValueItem) item).hashCode();
      }
    }
    return super.getItemId(pos);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new TrackValueViewHolder(CommonUtils.inflateLayout(parent, R.layout.zm_select_track_mtvalue_item, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
    final TrackValueViewHolder valueViewHolder = (TrackValueViewHolder) holder;
    // The holder's adapter field is this adapter, so this reads the same values list.
    TrackValueItem item = valueViewHolder.adapter.values.get(pos);

    // A null entry binds nothing, so a recycled holder keeps the text, icon and click listener
    // from its last bind.
    if(item != null) {
      valueViewHolder.valueView.setText(item.getmTrackValue());
      // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the same
      // whether or not it is selected.
      valueViewHolder.selectedIcon.setVisibility(item.ismSelect() ? View.VISIBLE : View.INVISIBLE);
      // The position is fixed at bind time, so a new listener is needed on each bind to keep it
      // matching the row.
      valueViewHolder.itemView.setOnClickListener(new TrackValueClickListener(valueViewHolder, pos));
    }
  }

  // region Inner classes
  public final class TrackValueViewHolder extends RecyclerView.ViewHolder {

    // adapter this holder belongs to
    final TrackValueAdapter adapter = TrackValueAdapter.this;

    public final TextView valueView;
    public final ImageView selectedIcon;

    public TrackValueViewHolder(View itemView) {
      super(itemView);
      valueView = itemView.findViewById(R.id.txtTrackValue);
      selectedIcon = itemView.findViewById(R.id.imgSelected);
    }
  }
  // endregion
}
