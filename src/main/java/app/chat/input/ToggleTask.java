/*
 * UI task that casts its callback to SharedLineListener and calls toggleState on it with true.
 */
package app.chat.input;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class ToggleTask extends UiTask {
    public ToggleTask(SharedLineListener sharedLineListener) {
    }

    @Override
    public final void run(ShareCallback callback) {
        SharedLineListener.toggleState((SharedLineListener) callback, true);
    }
}
