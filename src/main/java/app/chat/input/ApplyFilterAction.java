/*
 * A UI task that passes ChatUtils.canPostToSession's answer for the owner's groupId, together with
 * that groupId, to the owner's updatePostingPermission.
 */
package app.chat.input;

import app.im.util.ChatUtils;
import app.model.ShareCallback;
import app.model.task.UiTask;

public final class ApplyFilterAction extends UiTask {
    public final MMThreadsFragment owner;

    public ApplyFilterAction(MMThreadsFragment mmThreadsFragment, String tag) {
        super(tag);
        owner = mmThreadsFragment;
    }

    @Override
    public final void run(ShareCallback context) {
        owner.updatePostingPermission(ChatUtils.canPostToSession(owner.groupId), owner.groupId);
    }
}
