/*
 * Timer task that counts this process's open file descriptors by listing the /proc fd directory
 * for the owner's pid. Below 1000 entries it logs the count; at 1000 or more it logs the count and
 * the name of each descriptor.
 */
package app.camera2;

import java.io.File;
import java.util.TimerTask;

import us.zoom.androidlib.util.ZMLog;

public final class FdLeakChecker extends TimerTask {

    public final AppContext2 owner;

    public FdLeakChecker(AppContext2 appContext) {
        this.owner = appContext;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        File[] listFiles = new File("/proc/" + this.owner.getPid() + "/fd").listFiles();
        // listFiles returns null when the directory cannot be read, and then nothing is logged.
        if (listFiles != null) {
            if (listFiles.length < 1000) {
                ZMLog.f(AppContext2.TAG, "checkFD " + listFiles.length);
            } else {
                // too many open descriptors: log every one of them
                ZMLog.a(AppContext2.TAG, "checkFD " + listFiles.length);
                for (File file : listFiles) {
                    ZMLog.a(AppContext2.TAG, "checkFD list : " + file.getName());
                }
            }
        }
    }
}
