/*
 * UI task that reports the result of adding buddies to a group back to a
 * GroupMemberSearchFragment. It closes the waiting dialog, then reloads the members on success or
 * hands the error to the fragment.
 */
package app.chat.ui2;

import app.model.ShareCallback;
import app.model.task.UiTask;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import us.zoom.androidlib.util.ZMLog;

/**
 * task to handle add buddies result
 */
public final class GroupAddBuddiesTask extends UiTask {

    /**
     * result code of the group action, 0 on success
     */
    public final int resultCode;
    /**
     * group action info, include the relative params
     */
    public final GroupAction action;

    public GroupAddBuddiesTask(final GroupMemberSearchFragment configFragment,
                               final String className, final int resultCode,
                               final GroupAction action) {
        super(className);
        this.resultCode = resultCode;
        this.action = action;
    }

    @Override
    public final void run(final ShareCallback shareCallback) {
        // The callback passed to run must be a GroupMemberSearchFragment, or the cast throws
        // ClassCastException.
        GroupMemberSearchFragment target = (GroupMemberSearchFragment) shareCallback;

        int resultCode = this.resultCode;
        GroupAction action = this.action;
        int defaultValue = GroupMemberSearchFragment.DEFAULT_FLAG_VALUE;

        // The dialog is dismissed before branching, so it closes on both success and failure.
        target.dismissWaitingDialog();

        if (resultCode == 0) {
            target.loadMembers(target.groupJid);
        } else {
            ZMLog.a("MMSessionMembersListFragment",
                    "handleGroupActionAddBuddies, add buddies to group failed. groupId=%s",
                    target.groupJid);
            // Both the code and the original action reach the fragment's error handler.
            target.handleGroupActionError(resultCode, action);
        }
    }
}
