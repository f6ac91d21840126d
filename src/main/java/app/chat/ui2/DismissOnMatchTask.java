/*
 * Runs as a UI task against a ChatDialogHandler and closes that dialog. It does so only when the
 * task's target id matches the handler's session id and the result code is 0; any other code
 * leaves the dialog open.
 */
package app.chat.ui2;

import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util2.AppUtils;

public final class DismissOnMatchTask extends UiTask {
    public final String targetId;
    public final int resultCode;

    public DismissOnMatchTask(ChatDialogHandler dialogHandler, String name, String targetId, int resultCode) {
        super(name);
        this.targetId = targetId;
        this.resultCode = resultCode;
    }

    @Override
    public final void run(ShareCallback shareCallback) {
        // The callback must be a ChatDialogHandler; any other type throws ClassCastException here.
        ChatDialogHandler dialogHandler = (ChatDialogHandler) shareCallback;
        if (AppUtils.stringEquals(this.targetId, dialogHandler.sessionId)) {
            if (this.resultCode == 0) {
                dialogHandler.dismiss();
            }
        }
    }
}
