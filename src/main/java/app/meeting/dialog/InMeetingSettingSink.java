/*
 * Runs as a UI task that refreshes every panel of the settings dialog passed in as its callback;
 * any other callback is logged and then rejected with an exception.
 */
package app.meeting.dialog;

import app.model.task.UiTask;
import app.model.ShareCallback;

import us.zoom.androidlib.util.ZMLog;

/**
 * UI task that refreshes every panel of an InMeetingSettingsDialog.
 */
public final class InMeetingSettingSink extends UiTask {

    public InMeetingSettingSink(InMeetingSettingsDialog inMeetingSettingDialog, String name) {
        super(name);

    }

    @Override
    public final void run(ShareCallback callback) {
        // instanceof is false for null, so a null callback also takes this logging-and-throw path.
        if(!(callback instanceof InMeetingSettingsDialog)) {
            ZMLog.a("ZmInMeetingSettingDialog","sinkUpdateUI in ZmInMeetingSettingDialog");
            throw new NullPointerException("sinkUpdateUI in ZmInMeetingSettingDialog");
        }
        ((InMeetingSettingsDialog)callback).updateAllPanels();
    }
}
