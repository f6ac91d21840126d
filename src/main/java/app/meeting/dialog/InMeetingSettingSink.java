package app.meeting.dialog;

import app.model.task.UiTask;
import app.model.ShareCallback;

import us.zoom.androidlib.util.ZMLog;

/**
 * UI task that refreshes every panel of an InMeetingSettingDialog.
 */
public final class InMeetingSettingSink extends UiTask {

    public InMeetingSettingSink(InMeetingSettingDialog inMeetingSettingDialog, String name) {
        super(name);

    }

    @Override
    public final void run(ShareCallback callback) {
        // Any other callback, including null, is logged and then throws NullPointerException
        // instead of being ignored.
        if(!(callback instanceof InMeetingSettingDialog)) {
            ZMLog.a("ZmInMeetingSettingDialog","sinkUpdateUI in ZmInMeetingSettingDialog");
            throw new NullPointerException("sinkUpdateUI in ZmInMeetingSettingDialog");
        }
        ((InMeetingSettingDialog)callback).updateAllPanels();
    }
}
