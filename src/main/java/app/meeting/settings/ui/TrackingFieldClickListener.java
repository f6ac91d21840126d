/*
 * Handles a tap on a tracking field row by opening ConfActivity2 so the user can pick a value. It
 * casts the adapter's listener to ItemActionListener and records the tapped index on its
 * MeetingOptionView owner. It then starts the screen for a result from the owner's option
 * fragment, with the field passed as an extra. Finally it applies a slide-in and fade transition.
 */
package app.meeting.settings.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.camera2.ConfActivity2;
import app.chat.ui.ItemActionListener;
import app.chat.ui.MeetingOptionView;

import com.brivivel.confy5m0g6.R;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.util.ActivityStartHelper;

public final class TrackingFieldClickListener implements View.OnClickListener {
  public final TrackingFieldAdapter.TrackingFieldViewHolder holder;
  public final int position;

  public TrackingFieldClickListener(TrackingFieldAdapter.TrackingFieldViewHolder holder, int position) {
    this.holder = holder;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    if (holder.adapter.listener != null) {
      int index = position;
      ItemActionListener l = (ItemActionListener) holder.adapter.listener;
      MeetingOptionView owner = l.listenerOwner;
      // The index is stored before the checks below, so it changes even when no screen is opened.
      owner.selectedTrackPosition = index;
      if (owner.listener != null && index < owner.trackingFields.size()) {
        TrackingFieldInfo item = l.listenerOwner.trackingFields.get(index);
        if (item != null) {
          Fragment fragment = owner.listener.getOptionFragment();
          int code = ConfActivity2.CODE;
          if (fragment != null) {
            Activity thisActivity = fragment.getActivity();
            if (thisActivity != null) {
              Intent intent = new Intent(thisActivity, ConfActivity2.class);
              // putExtra needs TrackingFieldInfo to be Parcelable or Serializable so the item can
              // travel in the Intent.
              intent.putExtra("ARG_SELECT_TRACK_FIELD_ITEM", item);
              // Request code 2010 is what the fragment receives with the result, so it can tell
              // this pick apart from other results.
              ActivityStartHelper.startFragmentForResult(fragment, intent, 2010);
              // The transition must be set right after the start call so it applies to this
              // launch.
              thisActivity.overridePendingTransition(R.anim.zm_slide_in_bottom, com.brivivel.zoom.R.anim.zm_fade_out);
            }
          }
        }
      }
    }
  }
}
