/*
 * Refreshes the security panels when the task runs with an InMeetingSecurityDialog as its
 * callback, by calling updateSecurityPanels on it. Any other callback is logged as an error, and
 * when PTApp.isEnableFullLog is set a NullPointerException is thrown.
 */
package app.meeting.dialog;

import android.os.Handler;

import app.camera2.AppHandlers;
import app.conf.message.ConfEvent;
import app.model.ShareCallback;
import app.model.task.UiTask;

import com.belrozo.videobox.ptapp.PTApp;

import java.util.HashSet;

import us.zoom.androidlib.util.ZMLog;

public final class SecuritySettingsUpdateTask extends UiTask {
    public SecuritySettingsUpdateTask(InMeetingSecurityDialog dialog, String name) {
        super(name);
    }

    @Override
    public final void run(ShareCallback shareCallback) {
        // The type check picks the path: a matching callback is refreshed and the method returns
        // before any logging.
        if (shareCallback instanceof InMeetingSecurityDialog) {
            InMeetingSecurityDialog inMeetingSecurityDialog = (InMeetingSecurityDialog) shareCallback;
            HashSet<ConfEvent> hashSet = InMeetingSecurityDialog.subscribedEvents;
            inMeetingSecurityDialog.updateSecurityPanels();
            return;
        }
        ZMLog.error("ZmInMeetingSettingSecurityDialog", "sinkUpdateUI in ZmInMeetingSettingSecurityDialog");
        Handler handler = AppHandlers.mainHandler;
        if (PTApp.isEnableFullLog) {
            throw new NullPointerException("sinkUpdateUI in ZmInMeetingSettingSecurityDialog");
        }
    }
}
