/*
 * Timer task that runs the EMUI and then the MIUI check, cancelling its timer after the first run
 * where both succeed. A failed run leaves the timer alone until the fifth or later attempt, when
 * it cancels it.
 */
package app.camera2;

import java.util.Timer;
import java.util.TimerTask;

import app.util2.RomUtils;

import us.zoom.androidlib.util.ZMLog;

public final class DeviceInfoChecker extends TimerTask {

    public int runCount;

    public final Timer timer;

    /**
     * The AppContext2 argument is not stored; the checks get their context from
     * AppContext2.getContext() instead.
     */
    public DeviceInfoChecker(AppContext2 appContext, Timer timer) {
        this.runCount = 0;
        this.timer = timer;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        // Counts every run, failed or not, so the fifth attempt is the one that can give up.
        this.runCount++;
        try {
            RomUtils.checkEmui(AppContext2.getContext(), false);
            RomUtils.checkMiui(AppContext2.getContext(), false);
            // Reached only if neither check threw.
            timer.cancel();
            ZMLog.f(AppContext2.TAG, "checkDeviceInfo finish");
        } catch (Exception e) {
            // give up after five failed attempts
            if (this.runCount >= 5) {
                timer.cancel();
            }
        }
    }
}
