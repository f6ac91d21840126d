/*
 * UI task that, when run, launches MeetingItemActivity for the stored group, passing true as the
 * third argument; the element it runs on must be a ZMActivity.
 */
package app.chat.input;

import app.camera2.MeetingItemActivity;
import app.chat.ui.MeetingItem2;
import app.model.ShareCallback;
import app.model.task.UiTask;
import us.zoom.androidlib.app.ZMActivity;

public final class OpenChatTask extends UiTask {
    public final MeetingItem2 group;

    public OpenChatTask(ChatHost f, String taskName, MeetingItem2 group) {
        super(taskName);
        this.group = group;
    }

    @Override
    public void run(ShareCallback element) {
        MeetingItemActivity.launch((ZMActivity) element, group, true);
    }
}
