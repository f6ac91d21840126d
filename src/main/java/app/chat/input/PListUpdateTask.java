/*
 * On the UI callback, casts the callback to ConfirmDialogOwner and refreshes it; a callback of any
 * other type throws.
 */
package app.chat.input;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class PListUpdateTask extends UiTask {

    public PListUpdateTask(ConfirmDialogOwner owner, String name) {
        super(name);
    }

    @Override public final void run(ShareCallback callback) {
        if (!(callback instanceof ConfirmDialogOwner)) {
            throw new NullPointerException("PListFragment > MAX_USER_EVENT_UPDATE_COUNT");
        }
        ConfirmDialogOwner fragment = (ConfirmDialogOwner) callback;

        fragment.refresh();
    }
}
