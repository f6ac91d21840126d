/*
 * A UI task that launches MeetingItemActivity for the stored MeetingItem2, passing true. The
 * context it runs with must be a ZMActivity. The fragment argument is ignored, and the string
 * becomes the task tag.
 */
package app.chat.input;

import app.camera2.MeetingItemActivity;
import app.chat.ui.MeetingItem2;
import app.model.ShareCallback;
import app.model.task.UiTask;
import us.zoom.androidlib.app.ZMActivity;

public final class ShowProfileAction extends UiTask {
    public final MeetingItem2 profile;

    public ShowProfileAction(MeetingStartFragment meetingStartFragment, String item, MeetingItem2 meetingItem2) {
        super(item);
        profile = meetingItem2;
    }

    @Override
    public final void run(ShareCallback context) {
        MeetingItemActivity.launch((ZMActivity) context, profile, true);
    }
}
