/*
 * A UI task that finishes handling a group action result on an MMSetGroupInformationFragment. It
 * first takes down any waiting dialog. On result 0 it reports success and, for action type 1, also
 * closes the fragment. Any other result is logged and reported as a failure for action types 1 and
 * 7.
 */
package app.chat.ui2;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import app.model.ShareCallback;
import app.model.task.UiTask;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public final class GroupActionTask2 extends UiTask {

    public final int resultCode;
    public final GroupAction groupAction;

    /**
     * The caller is not stored; the owner fragment arrives later as the run callback.
     */
    public GroupActionTask2(MMSetGroupInformationFragment caller, String taskName, int resultCode, GroupAction groupAction) {
        super(taskName);
        this.resultCode = resultCode;
        this.groupAction = groupAction;
    }

    @Override
    public final void run(ShareCallback callback) {
        MMSetGroupInformationFragment owner = (MMSetGroupInformationFragment) callback;
        int resultCode = this.resultCode;
        GroupAction groupAction = this.groupAction;
        // With no manager, which means the fragment is detached, dialog cleanup is skipped and
        // waitingDialog is left as it was.
        FragmentManager manager = owner.getFragmentManager();
        if (manager != null) {
            // A dialog found by the "WaitingDialog" tag is preferred, and the stored reference is
            // used only when none is found. dismissAllowingStateLoss avoids an
            // IllegalStateException after the state is saved.
            ZMDialogFragment dialog = (ZMDialogFragment) manager.findFragmentByTag("WaitingDialog");
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            } else {
                DialogFragment progress = owner.waitingDialog;
                if (progress != null) {
                    try {
                        progress.dismissAllowingStateLoss();
                    } catch (Exception unused) {
                    }
                }
            }
            // Cleared whether or not a dialog was found, so a later task will not dismiss it
            // again.
            owner.waitingDialog = null;
        }
        if (resultCode == 0) {
            owner.onGroupActionSuccess();
            // For example, result 0 with type 1 reports success and then dismisses; other types
            // only report success.
            if (groupAction.getActionType() == 1) {
                owner.dismiss();
                return;
            }
            return;
        }
        ZMLog.a("MMSetGroupInformationFragment", "handleGroupAction, modify group failed. groupId=%s, actionType=%d", owner.groupId, groupAction.getActionType());
        // For example, result 5 with type 7 is logged and calls onGroupActionFailed(5); with type
        // 2 it is only logged.
        if (groupAction.getActionType() == 1 || groupAction.getActionType() == 7) {
            owner.onGroupActionFailed(resultCode);
        }
    }
}
