/*
 * Holds a tip's offset, gravity, error flag, message and duration for TipsAction. run queues that
 * action on the front activity's event task manager. It returns quietly when no front activity or
 * no manager exists.
 */
package app.im.util;

import us.zoom.androidlib.app.ZMActivity;

public final class TipsTask implements Runnable {
    public final int offset;
    public final int gravity;
    public final boolean isError;
    public final String message;
    public final int duration;

    public TipsTask(SipCallManager sipCallManager, int offset, int gravity, boolean isError, String message, int duration) {
        this.offset = offset;
        this.gravity = gravity;
        this.isError = isError;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public final void run() {
        ZMActivity activity = ZMActivity.getFrontActivity();
        if (activity == null) {
            return;
        }
        if (activity.getEventTaskManager() != null) {
            activity.getEventTaskManager().push(null, new TipsAction(this), false);
        }
    }
}
