/*
 * A UiTask, named by the string passed to super, that opens MeetingItemActivity for the stored
 * MeetingItem2 with the flag true, using the run callback as the launching activity.
 */
package app.chat.ui2;

import com.belrozo.videobox.view.mm.MMChatsListView;

import us.zoom.androidlib.app.ZMActivity;

import app.camera2.MeetingItemActivity;
import app.chat.ui.MeetingItem2;
import app.model.ShareCallback;
import app.model.task.UiTask;

public final class ChatOpenTask extends UiTask
{
    public final MeetingItem2 target;

    public ChatOpenTask(MMChatsListView largeListView, String str, MeetingItem2 meetingItem2)
    {
        super(str);
        target = meetingItem2;
    }

    @Override
    public final void run(ShareCallback shareCallback)
    {
        // The callback given to run must be a ZMActivity, or this cast throws ClassCastException.
        MeetingItemActivity.launch((ZMActivity)shareCallback, target, true);
    }
}
