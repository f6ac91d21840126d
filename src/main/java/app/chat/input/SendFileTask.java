/*
 * UI task that holds a file-send request: session, message, timestamp and file type. When run with
 * an MMThreadsFragment as its callback, it forwards the request to that fragment's thread
 * presenter. The target is the callback given at run time, and the fragment passed to the
 * constructor is not stored.
 */
package app.chat.input;

import java.util.Objects;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class SendFileTask extends UiTask {
    public final String sessionId;
    public final String messageId;
    public final long timestamp;
    public final int fileType;

    public SendFileTask(MMThreadsFragment threadsFragment, String name, String sessionId, String messageId, long timestamp, int fileType) {
        super(name);
        this.sessionId = sessionId;
        this.messageId = messageId;
        this.timestamp = timestamp;
        this.fileType = fileType;
    }

    @Override
    public final void run(ShareCallback callback) {
        MMThreadsFragment controller = (MMThreadsFragment) callback;
        String sessionId = this.sessionId;
        String messageId = this.messageId;
        long timestamp = this.timestamp;
        int fileType = this.fileType;
        int i = MMThreadsFragment.DEFAULT_INDEX;
        // Throws a NullPointerException when no callback is supplied, before the presenter is
        // reached.
        Objects.requireNonNull(controller);
        controller.threadPresenter.sendFile(sessionId, messageId, timestamp, fileType);
    }
}
