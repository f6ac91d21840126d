/*
 * UI task that shows an ErrorDialogTask's title, message and code as a dialog on the activity it
 * receives.
 */
package app.im.util;

import app.chat.input.SipDialogUtil;
import app.model.ShareCallback;
import app.model.task.UiTask;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class ErrorDialogAction extends UiTask {

    private final ErrorDialogTask task;

    public ErrorDialogAction(ErrorDialogTask task) {
        this.task = task;
    }

    @Override
    public final void run(ShareCallback shareCallback) {
        ZMLog.f("CmmSIPCallManager", "showErrorDialog, EventAction.run");
        // A callback that is not a ZMActivity is logged and then a NullPointerException is thrown.
        if (!(shareCallback instanceof ZMActivity)) {
            ZMLog.a("CmmSIPCallManager", "run: showErrorDialog");
            throw new NullPointerException("CmmSIPCallManagershowErrorDialog");
        }
        SipDialogUtil.ErrorDialog dialog = new SipDialogUtil.ErrorDialog(task.title, task.message, task.errorCode);
        // With cancel disabled, the back key does not dismiss the dialog.
        dialog.setCancelable(false);
        SipDialogUtil.showDialog((ZMActivity) shareCallback, dialog);
    }
}
