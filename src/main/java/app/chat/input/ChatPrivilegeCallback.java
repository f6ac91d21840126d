/*
 * Retargets a ChatInputDialog's chat to a BO moderator. This happens only inside a BO meeting with
 * a specific attendee chat privilege, and only while the current target has node ID 0. The list of
 * user event infos is stored when the task is built and scanned when the task runs. The dialog
 * arrives as the run callback.
 */
package app.chat.input;

import app.chat.ui.ChatTarget;
import app.model.ShareCallback;
import app.model.task.UiTask;

import conf.contextgroup.ConfUserEventInfo;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;

import java.util.List;
import java.util.Objects;

public final class ChatPrivilegeCallback extends UiTask {
    public final List targets;

    public ChatPrivilegeCallback(ChatInputDialog chatFragment, List list) {
        this.targets = list;
    }

    @Override
    public final void run(ShareCallback callback) {
        CmmUser userById;
        CmmConfStatus confStatusObj;
        // The callback must be a ChatInputDialog; any other type fails this cast with
        // ClassCastException.
        ChatInputDialog chatInputDialog = (ChatInputDialog) callback;
        List list = this.targets;
        // All five guards must hold or the task does nothing: a non-null target, a BO meeting, a
        // non-null conference status, attendee chat privilege equal to 3, and target nodeID 0.
        // confStatusObj is assigned inside this condition and reused in the loop.
        if (!(chatInputDialog.chatTarget == null || !BOUtil.isInBOMeeting() || (confStatusObj = ConfMgr.getInstance().getConfStatusObj()) == null || confStatusObj.getAttendeeChatPriviledge() != 3 || chatInputDialog.chatTarget.nodeID != 0L)) {
            for (ConfUserEventInfo confUserEventInfo : (List<ConfUserEventInfo>) list) {
                // A null element throws NullPointerException here and ends the task without
                // changing the target.
                Objects.requireNonNull(confUserEventInfo);
                // The first passing iteration moves the target to the event's user if that user is
                // a BO moderator, then returns.
                if (!confStatusObj.isSameUser(1, confUserEventInfo.getUserId(), 1, chatInputDialog.chatTarget.nodeID) && (userById = ConfMgr.getInstance().getUserById(confUserEventInfo.getUserId())) != null && userById.isBOModerator()) {
                    chatInputDialog.chatTarget = new ChatTarget(userById.getScreenName(), null, userById.getNodeId(), userById.getUserGUID(), -1);
                    chatInputDialog.updateChatTarget(false);
                    return;
                }
            }
        }
    }
}
