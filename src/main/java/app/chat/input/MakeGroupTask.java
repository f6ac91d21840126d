/*
 * Delivers a group-creation result to an AddrBookFragment as a UiTask. The constructor keeps the
 * error code and GroupAction; run dismisses the fragment's progress indicator and, for a nonzero
 * code, logs the group id and reports the failure to the fragment, while a zero code only
 * dismisses progress.
 */
package app.chat.input;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import app.model.ShareCallback;
import app.model.task.UiTask;
import us.zoom.androidlib.util.ZMLog;

/**
 * On group create result.
 */
public final class MakeGroupTask extends UiTask {
    public final int errorCode;
    public final GroupAction groupAction;

    public MakeGroupTask(AddrBookFragment contactsFragment, String taskId, int errorCode, GroupAction groupAction) {
        super(taskId);
        this.errorCode = errorCode;
        this.groupAction = groupAction;
    }

    @Override
    public void run(ShareCallback fragment) {
        // The callback must be an AddrBookFragment, or the cast throws.
        final AddrBookFragment contactsFragment = (AddrBookFragment) fragment;

        final int errorCode = this.errorCode;
        final GroupAction groupAction = this.groupAction;

        contactsFragment.dismissProgress();

        // On failure groupAction must be non-null, because its group id is read for the log.
        if (errorCode != 0) {
            ZMLog.a("IMAddrBookListFragment", "handleGroupActionMakeGroup, add buddies to group failed. groupId=%s", groupAction.getGroupId());
            contactsFragment.onGroupActionFailed(errorCode, groupAction);
        }
    }
}
