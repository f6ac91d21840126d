/*
 * Holds a GroupAction until the UI task runs. It then passes the action to
 * ChatsListContext.applyGroupAction along with the callback, which must be a ChatsListContext.
 */
package app.chat.input;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class GroupActionTask extends UiTask {
    public final GroupAction action;

    public GroupActionTask(ChatsListContext chatsFragment, int i, GroupAction groupAction) {
        this.action = groupAction;
    }

    @Override
    public final void run(ShareCallback callback) {
        ChatsListContext.applyGroupAction((ChatsListContext) callback, this.action);
    }
}
