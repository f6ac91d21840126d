/*
 * UiTask that, when run with a ChatListDialog as its ShareCallback, hands the stored delay to that
 * dialog's action listener. Nothing happens when the dialog has no listener.
 */
package app.chat.input;

import app.model.ShareCallback;
import app.model.task.UiTask;
import app.meeting.participants.base.ParticipantActionListener;

public final class ValueCallbackTask extends UiTask {

    public final long delayMillis;

    /**
     * The dialog argument is not kept; only the url, passed to UiTask, and the delay are stored.
     */
    public ValueCallbackTask(ChatListDialog c, String url, long delay) {
        super(url);
        this.delayMillis = delay;
    }

    @Override
    public final void run(ShareCallback shareCallback) {
        // The callback must be a ChatListDialog, or this cast throws.
        ChatListDialog dialog = (ChatListDialog) shareCallback;
        ParticipantActionListener listener = dialog.actionListener;
        if (listener != null) {
            listener.onResult(delayMillis);
        }
    }
}
