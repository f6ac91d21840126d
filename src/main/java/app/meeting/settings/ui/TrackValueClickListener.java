/*
 * Handles a tap on a track value row by making that value the only selected one. It casts the
 * adapter's listener to TrackFieldValueFragment and works on that fragment's trackValues list. It
 * marks the item, hides the fragment's imgSelected, stores selectedValue and may make a spoken
 * announcement. It then clears every other item and redraws all rows through the fragment's
 * adapter.
 */
package app.meeting.settings.ui;

import android.content.Context;
import android.view.View;

import app.chat.input.TrackFieldValueFragment;
import app.util.AppUtils.AndroidUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.dataitem.TrackValueItem;

public final class TrackValueClickListener implements View.OnClickListener {
  public final TrackValueAdapter.TrackValueViewHolder holder;
  public final int position;

  public TrackValueClickListener(TrackValueAdapter.TrackValueViewHolder holder, int position) {
    this.holder = holder;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    if (holder.adapter.listener != null) {
      int pos = position;

      TrackFieldValueFragment f = (TrackFieldValueFragment) holder.adapter.listener;
      // The position was captured at bind time, so this check covers a list that has shrunk since
      // then.
      if (pos < f.trackValues.size()) {
        TrackValueItem itemData = f.trackValues.get(pos);
        // Tapping the item that is already selected does nothing, so a tap can't clear the
        // selection.
        if (!itemData.ismSelect()) {
          itemData.setmSelect(true);
          f.imgSelected.setVisibility(View.INVISIBLE);
          f.updateContentDescription(false);
          f.selectedValue = itemData.getmTrackValue();
          Context context = f.getContext();
          if (view != null) {
            if (AndroidUtils.isAccessibilityServiceActive(context)) {
              String selectStatus = itemData.ismSelect()
                  ? context.getString(R.string.zm_accessibility_icon_item_selected_19247)
                  : context.getString(R.string.zm_accessibility_icon_item_unselected_151495);
              // The value and the status string are joined with no separator to form the spoken
              // text.
              String contentDescription = itemData.getmTrackValue() + selectStatus;
              AndroidUtils.sendAccessibilityAnnouncement(view, contentDescription, true);
            }
          }

          // Leaves the tapped index as the only selected item, whatever was selected before.
          for (int i = 0; i < f.trackValues.size(); i++) {
            if (i != pos) {
              TrackValueItem otherItem = f.trackValues.get(i);
              otherItem.setmSelect(false);
            }
          }
          f.adapter.values = f.trackValues;
          // A full refresh rebinds every row, so each icon is updated and each row gets a listener
          // with its current position.
          f.adapter.notifyDataSetChanged();
        }
      }
    }
  }
}
