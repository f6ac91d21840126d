/*
 * Runnable that logs the dead conference process cleanup and then calls shutdown on the
 * AppContext2 it was built with.
 */
package app.camera2;

import us.zoom.androidlib.util.ZMLog;

public final class DeadConfKiller implements Runnable {

    public final AppContext2 owner;

    public DeadConfKiller(AppContext2 appContext) {
        this.owner = appContext;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ZMLog.f(AppContext2.TAG, "onCreate: kill dead conf process.");
        owner.shutdown();
    }
}
