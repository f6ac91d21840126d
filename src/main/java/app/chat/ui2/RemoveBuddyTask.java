/*
 * UI task that reports the result of removing a buddy from a group to a GroupMemberSearchFragment.
 * It closes the waiting dialog, then reloads the members on success or passes the error code on.
 */
package app.chat.ui2;

import app.model.ShareCallback;
import app.model.task.UiTask;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import us.zoom.androidlib.util.ZMLog;

public final class RemoveBuddyTask extends UiTask {

    /**
     * result code of the group action, 0 on success
     */
    public final int resultCode;

    public RemoveBuddyTask(final GroupMemberSearchFragment configFragment,
                           final String className, final int resultCode,
                           final GroupAction action) {
        super(className);
        this.resultCode = resultCode;
    }

    @Override
    public final void run(final ShareCallback shareCallback) {
        // run expects a GroupMemberSearchFragment callback; any other type makes the cast throw.
        GroupMemberSearchFragment target = (GroupMemberSearchFragment) shareCallback;

        int resultCode = this.resultCode;
        int defaultValue = GroupMemberSearchFragment.DEFAULT_FLAG_VALUE;

        target.dismissWaitingDialog();

        if (resultCode == 0) {
            target.loadMembers(target.groupJid);
        } else {
            ZMLog.a("MMSessionMembersListFragment",
                    "handleGroupActionRemoveBuddy, remove buddy failed. groupId=%s",
                    target.groupJid);
            // A failure is logged with the group jid before the code goes to handleErrorCode.
            target.handleErrorCode(resultCode);
        }
    }
}
