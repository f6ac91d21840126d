/*
 * Reports the outcome of adding members to a group back to a GroupMemberSearchFragment. The task
 * keeps the result code and group action it was built with. When run with the fragment as its
 * target, it closes the waiting dialog. On success it reloads the member list; on failure it logs
 * the failure and picks a toast based on the result code.
 */
package app.chat.ui2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import app.model.ShareCallback;
import app.model.task.UiTask;
import app.ui.quicksearch.AppToast;
import us.zoom.androidlib.util.ZMLog;

public final class AddBuddiesCallback extends UiTask {

    public final int resultCode;
    public final GroupAction groupAction;

    public AddBuddiesCallback(GroupMemberSearchFragment fragment, String name, int resultCode, GroupAction groupAction) {
        super(name);
        this.resultCode = resultCode;
        this.groupAction = groupAction;
    }


    @Override
    public final void run(ShareCallback target) {
        // The target must be a GroupMemberSearchFragment, or this cast throws ClassCastException.
        GroupMemberSearchFragment fragment = (GroupMemberSearchFragment) target;
        int resultCode = this.resultCode;
        GroupAction groupAction = this.groupAction;
        // The dialog is closed before the branch, so it closes on success and failure alike.
        fragment.dismissWaitingDialog();
        // Zero means success.
        if (resultCode == 0) {
            fragment.loadMembers(fragment.groupJid);
        } else {
            ZMLog.a("MMSessionMembersListFragment",
                    "handleGroupActionAddBuddies, add buddies to group failed. groupId=%s", fragment.groupJid);
            Context context = fragment.getActivity();
            // With no attached activity, a failure is only logged.
            if (context != null) {
                if (resultCode == 10) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        AppToast.show(activity, R.string.zm_msg_disconnected_try_again, 1);
                    }
                } else if (resultCode == 8) {
                    AppToast.show(context, R.string.zm_mm_msg_add_buddies_to_group_failed_too_many_buddies_59554, 1);
                } else if (resultCode == 50) {
                    // For code 50, a toast is shown only if both the messenger and the group are
                    // found. The wording depends on whether the group is a room.
                    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                    if (zoomMessenger != null) {
                        ZoomGroup groupById = zoomMessenger.getGroupById(fragment.groupJid);
                        if (groupById != null) {
                            groupById.refreshAdminVcard();
                            AppToast.show(context,
                                    groupById.isRoom() ? R.string.zm_mm_lbl_cannot_add_member_to_channel_167728
                                    : R.string.zm_mm_lbl_cannot_add_member_to_muc_167728, 1);
                        }
                    }
                } else {
                    // Other codes get the generic text with the code filled in; code 40 falls back
                    // to it too when no positive limit is known.
                    String message = context.getString(R.string.zm_mm_msg_add_buddies_to_group_failed_59554,
                            Integer.valueOf(resultCode));
                    // Code 40 means the member limit was hit; show the limit when it is known
                    AppToast.show(context,
                            resultCode == 40 && groupAction != null && groupAction.getMaxAllowed() > 0
                            ? context.getString(R.string.zm_mm_msg_max_allowed_buddies_50731,
                            Integer.valueOf(groupAction.getMaxAllowed())) : message, 1);
                }
            }
        }
    }

}
