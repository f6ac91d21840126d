/*
 * Lists the entries of a recording transcript in a RecyclerView. Each cell shows the speakers'
 * names, the formatted start time and the text. selectedPosition marks one highlighted cell, which
 * always shows its title and time and gets a background. Every other cell hides its time and
 * relies on a CellTouchListener to reveal it while pressed. That listener reads selectedPosition
 * when the touch happens, so changing the field takes effect without rebinding.
 */
package app.sip.emergency;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.CommonUtils;
import app.im.util.RecordingTransTimeline;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;
import app.util.AppUtils;

import com.karumi.dexter.R;

import java.util.List;

public final class PbxTranscriptAdapter extends BaseRecyclerAdapter {
  public RecyclerView recyclerView;
  /**
   * -1 matches no position, so no cell is highlighted until the field is set.
   */
  public int selectedPosition = -1;

  public PbxTranscriptAdapter(Context context, List<RecordingTransTimeline> data, RecyclerView recyclerView) {
    super(context);
    this.setData(data);
    this.recyclerView = recyclerView;
  }

  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    BaseRecyclerAdapter.BaseViewHolder viewHolder = (BaseRecyclerAdapter.BaseViewHolder) holder;
    final RecordingTransTimeline item = (RecordingTransTimeline) this.getItem(position);
    // A null item leaves a recycled view showing whatever it was last bound with.
    if (item != null) {
      View titleView = viewHolder.itemView.findViewById(R.id.title);
      TextView nameView = (TextView)viewHolder.itemView.findViewById(com.brivivel.zoom.R.id.name);
      TextView timeView = (TextView)viewHolder.itemView.findViewById(R.id.time);
      TextView contentView = (TextView)viewHolder.itemView.findViewById(R.id.content);

      nameView.setText(app.util2.AppUtils.joinList(item.userNames, " "));
      timeView.setText(app.util2.AppUtils.formatDuration(item.startTime));

      if (!AppUtils.AndroidUtils.isEmptyList(item.userNames)) {
        titleView.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.VISIBLE);
      } else {
        titleView.setVisibility(View.GONE);
        nameView.setVisibility(View.GONE);
      }
      // Selection overrides the hiding above, so a selected cell shows its title even without user
      // names, though the name view stays gone.
      if (position == selectedPosition) {
        titleView.setVisibility(View.VISIBLE);
        timeView.setVisibility(View.VISIBLE);
        viewHolder.itemView.setBackgroundResource(com.brivivel.zoom.R.drawable.zm_pbx_recording_transcript);
      } else {
        timeView.setVisibility(View.INVISIBLE);
        // Cells are recycled, so the selected background must be cleared explicitly, or it would
        // appear on an unselected row.
        viewHolder.itemView.setBackground(null);
      }
      contentView.setText(item.transText);
      // Each bind installs a new listener holding this position and these views, replacing the one
      // left from the view's previous binding.
      viewHolder.itemView.setOnTouchListener(new CellTouchListener(this, position, titleView, timeView, item));
    }
  }

  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView adds the item view to the parent itself.
    View itemView = CommonUtils.inflateLayout(parent, com.brivivel.zoom.R.layout.zm_pbx_recording_transcript_cell, parent, false);
    return new BaseRecyclerAdapter.BaseViewHolder(itemView);
  }

}
