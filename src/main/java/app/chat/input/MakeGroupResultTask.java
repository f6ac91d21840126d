/*
 * Delivers a make-group result to the fragment, but only after its waiting dialog, found by tag,
 * has been dismissed. Action type 0 with a non-empty group id calls onGroupCreated, and any other
 * type calls showGroupError.
 */
package app.chat.input;

import androidx.fragment.app.FragmentManager;

import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util2.AppUtils;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import us.zoom.androidlib.app.ZMDialogFragment;

public final class MakeGroupResultTask extends UiTask {
    public final int actionType;
    public final GroupAction groupAction;

    public MakeGroupResultTask(MakeGroupFragment host, int actionType, GroupAction groupAction) {
        this.actionType = actionType;
        this.groupAction = groupAction;
    }

    @Override
    public final void run(ShareCallback callback) {
        MakeGroupFragment fragment = (MakeGroupFragment) callback;
        boolean dismissed = false;
        FragmentManager fragManager = fragment.getFragmentManager();
        if (fragManager != null) {
            // The result is used only if the waiting dialog was still present under that tag; with
            // no fragment manager or no dialog the task does nothing.
            ZMDialogFragment dialogFrag = (ZMDialogFragment) fragManager.findFragmentByTag("WaitingMakeGroupDialog");
            if (dialogFrag != null) {
                // dismissAllowingStateLoss lets this run even after state was saved.
                dialogFrag.dismissAllowingStateLoss();
                dismissed = true;
            }
        }

        if (dismissed) {
            if (actionType == 0) {
                String groupId = groupAction.getGroupId();
                if (!AppUtils.isEmpty(groupId)) {
                    fragment.onGroupCreated(groupId);
                }
                return;
            }
            fragment.showGroupError(actionType, groupAction);
        }
    }
}
