/*
 * Shows a time zone list and ends the picker when a zone is chosen or back is tapped. Shown as a
 * dialog, it only dismisses itself. Otherwise it sets result code -1 (Activity.RESULT_OK) on the
 * host activity, adding the chosen id as the "timezoneId" extra, and finishes the activity.
 */
package app.chat.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.client.core.util.ThemeUtils;
import app.util.AppUtils;

import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.TimeZoneListView;

public class TimeZonePickerFragment extends ZMDialogFragment implements View.OnClickListener, TimeZoneListView.Listener {
  public TimeZoneListView timeZoneList;
  
  public View backButton;
  
  public final void finishWithResult(Intent data) {
    Activity activity = getActivity();
    // In dialog mode the data is dropped, so no time zone reaches the caller.
    if (getShowsDialog()) {
      super.dismiss();
      return;
    } 
    if (activity != null) {
      if (data == null) {
        activity.setResult(-1);
      } else {
        activity.setResult(-1, data);
      } 
      activity.finish();
    } 
  }
  
  /** A time zone was tapped: its id goes back as the result extra "timezoneId". */
  public void onTimeZonePicked(String timeZoneId) {
    Intent data = new Intent();
    data.putExtra("timezoneId", timeZoneId);
    finishWithResult(data);
  }

  public void onClick(View v) {
    // Back also reports RESULT_OK, but without data, so callers must check for the missing extra.
    if (v.getId() == R.id.btnBack)
      finishWithResult(null); 
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FragmentActivity activity = getActivity();
    // A light status bar is set only outside dark mode, so the second isDarkMode check always
    // passes true here.
    if (activity != null && !ThemeUtils.isDarkMode())
      AppUtils.AndroidUtils.setStatusBarStyle(activity, !ThemeUtils.isDarkMode(), R.color.zm_white); 
    View rootView = inflater.inflate(R.layout.zm_time_zone_picker_layout, container, false);
    this.timeZoneList = (TimeZoneListView)rootView.findViewById(R.id.timeZoneListView);
    this.backButton = rootView.findViewById(R.id.btnBack);
    this.backButton.setOnClickListener(this);
    // This fragment receives the list's picks through onTimeZonePicked.
    this.timeZoneList.setListener(this);
    return rootView;
  }
}
