/*
 * Starts a call of the stored type from a ChatInputFragment, asking for confirmation first in
 * group chats. For a group chat it builds and shows a yes/no alert whose Yes button is handled by
 * GroupCallClickListener with the same fragment and call type. Any other chat calls startCall
 * directly.
 */
package app.chat.input;

import android.content.Context;
import android.content.DialogInterface;

import com.brivivel.zoom.R;

import app.meeting.dialogs.ConfStarter;
import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.widget.ZMAlertDialog;

public final class GroupCallConfirmAction extends ConfStarter.BaseAction {
    public final int callType;
    public final ChatInputFragment fragment;

    public GroupCallConfirmAction(ChatInputFragment chatInputFragment, int i) {
        this.fragment = chatInputFragment;
        this.callType = i;
    }

    @Override
    public final void execute() {
        ChatInputFragment chatInputFragment = this.fragment;
        int type = this.callType;
        if (chatInputFragment.isGroupChat) {
            Context activity = chatInputFragment.getActivity();
            AlertDialogBuilder obj = new AlertDialogBuilder(activity);
            obj.title = activity.getString(R.string.zm_title_start_group_call);
            obj.style = 1;
            obj.setMessage(obj.context.getString(R.string.zm_msg_confirm_group_call));
            obj.positiveListener = new GroupCallClickListener(chatInputFragment, type);
            obj.positiveText = obj.context.getString(R.string.zm_btn_yes);
            obj.negativeText = obj.context.getString(R.string.zm_btn_no);
            obj.negativeListener = null;
            // A dialog is created only when the builder has none yet. Cancelability and any
            // dismiss listener are copied onto it at creation time, before it is shown.
            if (obj.dialog == null) {
                obj.dialog = new ZMAlertDialog(obj, obj.theme);
                obj.dialog.setCancelable(obj.cancelable);
                DialogInterface.OnDismissListener onDismissListener = obj.dismissListener;
                if (onDismissListener != null) {
                    obj.dialog.setOnDismissListener(onDismissListener);
                }
            }
            obj.dialog.show();
        } else {
            // Non-group chats skip the confirmation step.
            chatInputFragment.startCall(type);
        }
    }
}
