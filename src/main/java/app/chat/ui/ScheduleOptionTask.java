package app.chat.ui;

import app.chat.input.DialogHost;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util.AppUtils.AndroidUtils;

import com.belrozo.videobox.view.ZMScheduleMeetingOptionLayout;

import us.zoom.androidlib.app.ZMActivity;

public final class ScheduleOptionTask extends UiTask {
  public final ZMScheduleMeetingOptionLayout layout;
  public final ZMActivity activity;

  public ScheduleOptionTask(ZMScheduleMeetingOptionLayout layout, String name, ZMActivity activity) {
    super(name);
    this.layout = layout;
    this.activity = activity;
  }

  @Override
  public void run(ShareCallback callback) {
    // The dialog is dismissed first, whether or not it is showing; when layout.pickedScheduleFor is null nothing
    // else changes.
    AndroidUtils.dismissDialogFragment(activity.getSupportFragmentManager(), "schedule_for_request_dialog");
    if (layout.pickedScheduleFor != null) {
      layout.scheduleForUserId = layout.pickedScheduleFor.userId;
      layout.scheduleForLabel = layout.pickedScheduleFor.getLabel();
      layout.scheduleForEmail = layout.pickedScheduleFor.email;
      // scheduleForLabel is assigned first so that scheduleForText shows the label just stored.
      layout.scheduleForText.setText(layout.scheduleForLabel);
      if (layout.scheduleForListener != null) {
        ((DialogHost) layout.scheduleForListener).onOptionSelected(false, layout.scheduleForUserId);
      }
    }
  }
}
