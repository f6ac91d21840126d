package app.chat.ui2;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import app.model.ShareCallback;
import app.model.task.UiTask;

import us.zoom.androidlib.util.ZMLog;

/**
 * Handles the result of a group action on the target it was started from.
 */
public final class GroupActionCallback extends UiTask {
    /**
     * The result code which was returned by doing the operation in the back end.
     */
    public final int resultCode;

    /**
     * The group action that was done.
     */
    public final GroupAction groupAction;

    /**
     * Callback to react to the given group action that was done.
     *
     * @param sharer         The target that did this action.
     * @param sharerWireName The name passed on to the task.
     * @param resultCode     The result code that was returned when the action was done.
     * @param groupAction    The group action that was done.
     */
    public GroupActionCallback(final DialogHost sharer,
                               final String sharerWireName,
                               final int resultCode,
                               final GroupAction groupAction) {
        super(sharerWireName);
        this.resultCode = resultCode;
        this.groupAction = groupAction;
    }

    /**
     * Implementation for the action that gets performed in react to doing a group action.
     *
     * @param sharer The target that did the action, cast to {@link DialogHost}.
     */
    @Override
    public final void run(final ShareCallback sharer) {
        // sharer must be a DialogHost, or the cast throws ClassCastException.
        final DialogHost target = (DialogHost) sharer;

        // The result code of the call to the back end.
        final int resultCode = this.resultCode;

        final GroupAction groupAction = this.groupAction;

        // The waiting dialog is dismissed first, whether the action succeeded or failed.
        target.dismissWaitingDialog();
        // 0 means the action succeeded.
        if (resultCode == 0) {
            target.onGroupUpdated();
        } else {
            // groupAction must not be null on this path.
            ZMLog.a("MMSessionMoreOptionsFragment", "handleGroupAction, modify group failed. groupId=%s, actionType=%d",
                    target.groupId, groupAction.getActionType());
            // Only action type 6 shows the failure to the user. Other types are only logged.
            if (groupAction.getActionType() == 6) {
                target.showActionFailed(resultCode);
            }
        }
    }
}
