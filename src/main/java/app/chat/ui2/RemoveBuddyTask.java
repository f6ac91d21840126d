package app.chat.ui2;

import app.model.ShareCallback;
import app.model.task.UiTask;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import us.zoom.androidlib.util.ZMLog;

/**
 * Applies the result of removing a buddy from a group to the members fragment.
 */
public final class RemoveBuddyTask extends UiTask {

    /**
     * result code of the group action, 0 on success
     */
    public final int resultCode;

    public RemoveBuddyTask(final SessionMembersFragment configFragment,
                           final String className, final int resultCode,
                           final GroupAction action) {
        super(className);
        this.resultCode = resultCode;
    }

    @Override
    public final void run(final ShareCallback shareCallback) {
        SessionMembersFragment target = (SessionMembersFragment) shareCallback;

        int resultCode = this.resultCode;
        int defaultValue = SessionMembersFragment.defaultRequestCode;

        target.dismissWaitDialog();

        // Zero refreshes the group. Any other code is logged and passed to the error handler
        // without the action, which this task does not keep.
        if (resultCode == 0) {
            target.onGroupChanged(target.groupId);
        } else {
            ZMLog.a("MMSessionMembersListFragment",
                    "handleGroupActionRemoveBuddy, remove buddy failed. groupId=%s",
                    target.groupId);
            target.handleErrorCode(resultCode);
        }
    }
}
