/*
 * A UI task that calls ChatsListContext.handleResult with false on the context it runs with. The
 * constructor argument is ignored.
 */
package app.chat.input;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class CloseDialogAction extends UiTask {
    public CloseDialogAction(ChatsListContext chatsListFragment) {
    }

    @Override
    public final void run(ShareCallback context) {
        ChatsListContext.handleResult((ChatsListContext) context, false);
    }
}
