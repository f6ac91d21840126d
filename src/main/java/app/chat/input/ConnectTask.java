/*
 * UI task that casts the callback it is run with to MeetingStartFragment and calls startConnect on
 * it. The constructor keeps only the task name.
 */
package app.chat.input;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class ConnectTask extends UiTask {
    public ConnectTask(MeetingStartFragment meetingStartFragment, String name) {
        super(name);
    }

    @Override
    public final void run(ShareCallback callback) {
        MeetingStartFragment controller = (MeetingStartFragment) callback;
        int i = MeetingStartFragment.UNUSED_INT;
        controller.startConnect();
    }
}
