/*
 * A UI task that carries a make-group outcome code and group action; when run against the chat
 * info fragment, it closes the waiting dialog and branches on that code.
 */
package app.chat.input;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import app.camera2.ChatOpener2;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

// Handles the result of a make-group request: opens the new group chat on success, reports the failure otherwise.

public final class GroupMakeAction extends UiTask
{
    public final int actionType;
    public final GroupAction groupAction;

    public GroupMakeAction(ChatInfoFragment fragment, String name, int actionType, GroupAction groupAction)
    {
        super(name);
        this.actionType = actionType;
        this.groupAction = groupAction;
    }
    @Override
    public final void run(final ShareCallback target)
    {
        // The callback must be a ChatInfoFragment, or this cast throws ClassCastException.
        ChatInfoFragment s = (ChatInfoFragment) target;
        final int actionType = this.actionType;
        final GroupAction groupAction = this.groupAction;
        // The dialog is dismissed before branching, so it closes on both outcomes.
        s.dismissWaitingDialog();

        String groupId = groupAction.getGroupId();
        // Only a code of zero counts as success; any other value goes to the failure branch.
        if (actionType == 0) {
            ZMActivity  zm = (ZMActivity) s.getActivity();
            // With no attached activity or an empty group id, success does nothing further.
            if (zm != null && !AppUtils.isEmpty(groupId)) {
                zm.finish();
                ChatOpener2.openGroupChat(zm, groupId);
            }
        }
        else
        {
            ZMLog.a("MMChatInfoFragment", "handleGroupActionMakeGroup, make group failed. groupId=%s", groupId);
            s.handleMakeGroupFailed(actionType, groupAction);
        }
    }
}
