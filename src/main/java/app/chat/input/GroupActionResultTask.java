/*
 * UI task that carries the result of a group action back to a ChatInfoFragment. When run, it first
 * closes the waiting dialog; then it refreshes the group info on result code 0, or logs the group
 * id and shows the add-buddies error for any other code.
 */
package app.chat.input;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import app.model.ShareCallback;
import app.model.task.UiTask;
import us.zoom.androidlib.util.ZMLog;

public final class GroupActionResultTask extends UiTask {
    public final int resultCode;
    public final GroupAction groupAction;

    public GroupActionResultTask(ChatInfoFragment f, String taskName, int resultCode, GroupAction groupAction) {
        super(taskName);
        this.resultCode = resultCode;
        this.groupAction = groupAction;
    }

    @Override
    public void run(ShareCallback element) {
        // The element given to run must be a ChatInfoFragment; any other ShareCallback throws
        // ClassCastException here.
        ChatInfoFragment fragment = (ChatInfoFragment) element;
        int ignored = ChatInfoFragment.staticCode;
        fragment.dismissWaitingDialog();
        if (resultCode == 0) {
            fragment.refreshGroupInfo();
        } else {
            ZMLog.a("MMChatInfoFragment", "handleGroupActionAddBuddies, add buddies to group failed. groupId=%s", fragment.groupId);
            fragment.showAddBuddiesError(resultCode, groupAction);
        }
    }
}
