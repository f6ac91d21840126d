package app.chat.input;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class ChatsListRefreshAction extends UiTask {
    public ChatsListRefreshAction(ChatsListFragment owner) {
    }

    @Override
    public final void run(ShareCallback element) {
        // The element must be a ChatsListFragment, or the cast throws.
        ChatsListFragment.updateFte((ChatsListFragment) element, true);
    }
}
