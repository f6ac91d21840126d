/*
 * Holds an error dialog's title, message and code. run queues an ErrorDialogAction carrying this
 * task on the front activity's event task manager. It does nothing when there is no front activity
 * or no manager.
 */
package app.im.util;

import us.zoom.androidlib.app.ZMActivity;

public final class ErrorDialogTask implements Runnable {
    public final String title;
    public final String message;
    public final int errorCode;

    public ErrorDialogTask(SipCallManager sipCallManager, String title, String message, int errorCode) {
        this.title = title;
        this.message = message;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        ZMActivity activity = ZMActivity.getFrontActivity();
        if (activity == null) {
            return;
        }
        if (activity.getEventTaskManager() != null) {
            activity.getEventTaskManager().push(null, new ErrorDialogAction(this), false);
        }
    }
}
