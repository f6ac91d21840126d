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
    // The dialog is dismissed first, whether or not it is showing; when layout.s1 is null nothing
    // else changes.
    AndroidUtils.dismissDialogFragment(activity.getSupportFragmentManager(), "schedule_for_request_dialog");
    if (layout.s1 != null) {
      layout.r1 = layout.s1.a;
      layout.u1 = layout.s1.getLabel();
      layout.t1 = layout.s1.b;
      // u1 is assigned first so that h1 shows the label just stored.
      layout.h1.setText(layout.u1);
      if (layout.y1 != null) {
        ((DialogHost) layout.y1).onOptionSelected(false, layout.r1);
      }
    }
  }
}
