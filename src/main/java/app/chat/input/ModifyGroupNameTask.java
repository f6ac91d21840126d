/*
 * Reports on the UI the result of renaming a group chat. The progress indicator is always
 * dismissed first. Code 0 refreshes the name, code 10 shows the name error dialog, and any other
 * code logs and shows a long toast.
 */
package app.chat.input;

import android.content.Context;
import android.widget.Toast;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.mm.GroupAction;

import app.model.ShareCallback;
import app.model.task.UiTask;
import app.ui.quicksearch.AppToast;

import us.zoom.androidlib.util.ZMLog;

public final class ModifyGroupNameTask extends UiTask {
    public final int errorCode;

    public ModifyGroupNameTask(ChatInfoFragment owner, String name, int result, GroupAction action) {
        super(name);

        this.errorCode = result;
    }

    @Override public final void run(ShareCallback callback) {
        ChatInfoFragment owner = (ChatInfoFragment) callback;
        int result = errorCode;

        owner.dismissProgress();

        if (result == 0) {
            owner.onGroupNameUpdated();
        } else {
            ZMLog.a("MMChatInfoFragment", "handleGroupActionModifyName, modify group name failed. groupId=%s", owner.groupId);
            // With no activity, a failed rename is only logged.
            Context context = owner.getActivity();

            if (context != null) {
                if (result == 10) {
                    owner.showNameErrorDialog();
                } else {
                    // show a generic error message
                    String msg = context.getString(R.string.zm_mm_msg_change_group_topic_failed);
                    AppToast.show(context, msg, Toast.LENGTH_LONG);
                }
            }
        }
    }
}
