/*
 * Runs on a GroupMemberSearchFragment after a group action. It always dismisses the waiting
 * dialog, then dismisses the fragment itself only when the stored result code is 0. The
 * constructor's fragment and GroupAction arguments are not kept; run gets the fragment from its
 * callback.
 */
package app.chat.ui2;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class DismissTask extends UiTask {
    public final int resultCode;

    public DismissTask(GroupMemberSearchFragment groupMemberSearchFragment, String str, int i, GroupAction groupAction) {
        super(str);
        this.resultCode = i;
    }

    @Override
    public final void run(ShareCallback shareCallback) {
        GroupMemberSearchFragment groupMemberSearchFragment = (GroupMemberSearchFragment) shareCallback;
        int defaultFlag = GroupMemberSearchFragment.DEFAULT_FLAG_VALUE;
        groupMemberSearchFragment.dismissWaitingDialog();
        if (this.resultCode == 0) {
            groupMemberSearchFragment.dismiss();
        }
    }
}
