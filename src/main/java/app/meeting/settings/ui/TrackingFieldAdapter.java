/*
 * A RecyclerView adapter that lists TrackingFieldInfo entries. Each row shows the field title, a
 * description line for fields that are not required, and either the chosen value or a placeholder.
 * Each bind attaches a TrackingFieldClickListener with the holder and position. That listener
 * casts this adapter's listener to ItemActionListener and opens a screen for choosing a value. The
 * fields list is public and can be replaced by other code.
 */
package app.meeting.settings.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.CommonUtils;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;

import java.util.ArrayList;
import java.util.List;

public final class TrackingFieldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public interface TrackingFieldListener {
  }
  public final boolean stableIds;
  public TrackingFieldListener listener;
  /**
   * getItemCount reports 0 while this is null.
   */
  public List<TrackingFieldInfo> fields;

  public TrackingFieldAdapter(boolean b) {
    stableIds = b;
    fields = new ArrayList<>();
  }

  @Override
  public int getItemCount() {
    return fields == null ? 0 : fields.size();
  }

  @Override
  public long getItemId(int pos) {
    // When stableIds is set, a TrackingFieldInfo uses its hashCode, widened to long, as its id, so
    // equal fields share an id. Null entries and out-of-range positions fall back to the base
    // RecyclerView id, NO_ID.
    if (stableIds) {
      final Object item = pos >= 0 && pos < fields.size() ? fields.get(pos) : null;
      if (item == null) {
        return super.getItemId(pos);
      } else if (item instanceof TrackingFieldInfo) {
        return ((TrackingFieldInfo) item).hashCode();
      }
    }
    return super.getItemId(pos);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new TrackingFieldViewHolder(CommonUtils.inflateLayout(parent, R.layout.zm_tracking_field_item, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
    final TrackingFieldViewHolder fieldViewHolder = (TrackingFieldViewHolder) holder;
    // There is no null check here, unlike the track value adapter, so every entry must be non-null
    // when it is bound.
    TrackingFieldInfo item = fieldViewHolder.adapter.fields.get(pos);
    final String trackingField = item.getTrackingField();
    fieldViewHolder.title.setText(trackingField);
    // GONE removes the description from the layout for required fields, so those rows show only
    // the title and value.
    fieldViewHolder.description.setVisibility(item.isRequired() ? View.GONE : View.VISIBLE);

    String itemValue = item.getTrackingMtValue();
    // When AppUtils.isEmpty reports the value as empty, the placeholder string resource is shown
    // instead.
    if(AppUtils.isEmpty(itemValue)) {
      fieldViewHolder.value.setText(R.string.zm_lbl_no_select_185075);
    } else {
      fieldViewHolder.value.setText(itemValue);
    }

    // The captured position is the bind-time index, and the click handler uses it to look up the
    // field in the owner's list.
    fieldViewHolder.itemView.setOnClickListener(new TrackingFieldClickListener(fieldViewHolder, pos));
  }

  // region Inner classes

  public final class TrackingFieldViewHolder extends RecyclerView.ViewHolder {

    // adapter this holder belongs to
    final TrackingFieldAdapter adapter = TrackingFieldAdapter.this;

    public final TextView title;
    public final TextView description;
    public final TextView value;

    public TrackingFieldViewHolder(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.txtTrackTitle);
      value = itemView.findViewById(R.id.txtTrackValue);
      description = itemView.findViewById(R.id.txtTrackDesc);
    }
  }
  // endregion
}
