/*
 * UI task that reacts to a schedule-for choice on a DialogHost. It first dismisses the
 * schedule_for_request_dialog, then acts only when an action is set and mode is 0.
 * schedule_for_change clears the schedule and refreshes the options. checkbox_change rebinds the
 * option layout to the host user's meeting settings and refreshes its views and locked options.
 */
package app.chat.input;

import app.chat.ui.MeetingItem2;
import app.conf.intent.MeetingSettingsHelper2;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util.AppUtils.AndroidUtils;

import com.belrozo.videobox.view.ZMScheduleMeetingOptionLayout;

public final class ScheduleChangeTask extends UiTask {
    public final DialogHost fragment;
    public final String action;
    public final int mode;

    public ScheduleChangeTask(DialogHost dialogHost, String name, String action, int mode) {
        super(name);
        this.fragment = dialogHost;
        this.action = action;
        this.mode = mode;
    }

    @Override
    public final void run(ShareCallback callback) {
        // The dialog is dismissed on every run, even when the action or mode leads to nothing
        // else.
        AndroidUtils.dismissDialogFragment(this.fragment.getFragmentManager(), "schedule_for_request_dialog");
        if (this.action != null && this.mode == 0) {
            if (this.action.equals("schedule_for_change")) {
                DialogHost host = this.fragment;
                int i = DialogHost.UNUSED_INT;
                host.setSchedule(null);
                this.fragment.refreshOptions();
            } else if (this.action.equals("checkbox_change")) {
                // Meeting settings are looked up for the host user id the fragment currently
                // reports.
                MeetingItem2 meetingItemForGivenMeeting = MeetingSettingsHelper2.getMeetingWrapperForHost(this.fragment.getHostUserId());
                DialogHost host = this.fragment;
                // Skipped when the option layout has not been created.
                if (host.optionLayout != null) {
                    host.optionLayout.bindMeeting(meetingItemForGivenMeeting, this.fragment.isPmiEnabled(), true, this.fragment.getHostUserId());
                    this.fragment.optionLayout.refreshViews();
                    ZMScheduleMeetingOptionLayout optionLayout = this.fragment.optionLayout;
                    this.fragment.checkBox.isChecked();
                    optionLayout.updateLockedOptions();
                }
            }
        }
    }
}
