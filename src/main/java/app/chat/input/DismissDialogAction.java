/*
 * A UI task that dismisses the ChatsListContext it runs with. When built with animate set, it
 * first calls handleResult with true. The first constructor argument is ignored.
 */
package app.chat.input;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class DismissDialogAction extends UiTask {
    public final boolean animate;

    public DismissDialogAction(ChatsListContext chatsListFragment, boolean animate) {
        this.animate = animate;
    }

    @Override
    public final void run(ShareCallback context) {
        if (animate) {
            ChatsListContext.handleResult((ChatsListContext) context, true);
        }
        ((ChatsListContext) context).dismiss();
    }
}
