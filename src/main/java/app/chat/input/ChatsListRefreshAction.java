package app.chat.input;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class ChatsListRefreshAction extends UiTask {
    public ChatsListRefreshAction(ChatsListContext owner) {
    }

    @Override
    public final void run(ShareCallback element) {
        // The element must be a ChatsListContext, or the cast throws.
        ChatsListContext.updateFte((ChatsListContext) element, true);
    }
}
