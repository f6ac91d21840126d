/*
 * Runs as a UI task against a GroupActionDialog. It always refreshes the dialog's views, then
 * dismisses the dialog only when the action type is 0.
 */
package app.chat.ui2;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class GroupActionTask3 extends UiTask {
    public final int actionType;

    public GroupActionTask3(GroupActionDialog dialog, String name, int actionType, GroupAction groupAction) {
        super(name);
        this.actionType = actionType;
    }

    @Override
    public final void run(ShareCallback shareCallback) {
        GroupActionDialog dialog = (GroupActionDialog) shareCallback;
        int type = this.actionType;
        int state = GroupActionDialog.dialogState;
        // Refreshing comes before the type check, so the views are updated even when the dialog is
        // about to close.
        dialog.refreshViews();
        if (type == 0) {
            dialog.dismiss();
        }
    }
}
