/*
 * Refreshes an InMeetingSecurityDialog given as the task callback and chooses the method by role:
 * host or co-host users get updateSecurityPanels, everyone else gets updateSecurityUi.
 */
package app.meeting.dialog;

import java.util.HashSet;

import app.conf.intent.MeetingUtils;
import app.conf.message.ConfEvent;
import app.model.ShareCallback;
import app.model.task.UiTask;

public final class SettingsUpdateTask extends UiTask {
    public SettingsUpdateTask(InMeetingSecurityDialog dialog, String name) {
        super(name);
    }

    @Override
    public final void run(ShareCallback shareCallback) {
        // The role is read from MeetingUtils when the task runs, not when it is queued, so the
        // current role picks the refresh path.
        if (MeetingUtils.isHostOrCoHost()) {
            InMeetingSecurityDialog inMeetingSecurityDialog = (InMeetingSecurityDialog) shareCallback;
            HashSet<ConfEvent> hashSet = InMeetingSecurityDialog.subscribedEvents;
            inMeetingSecurityDialog.updateSecurityPanels();
            return;
        }
        InMeetingSecurityDialog inMeetingSecurityDialog = (InMeetingSecurityDialog) shareCallback;
        HashSet<ConfEvent> hashSet = InMeetingSecurityDialog.subscribedEvents;
        inMeetingSecurityDialog.updateSecurityUi();
    }
}
