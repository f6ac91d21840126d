/*
 * Runnable that passes each run on to its owner's onPostedRun.
 */
package app.camera2;

public final class ForwardingRunnable implements Runnable {
    public final AppContext2 owner;

    public ForwardingRunnable(AppContext2 owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.onPostedRun();
    }
}
