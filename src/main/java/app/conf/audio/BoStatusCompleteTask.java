/*
 * Runnable that, when run, reports the breakout move as finished on the BoStatusManager it was
 * given.
 */
package app.conf.audio;

public final class BoStatusCompleteTask implements Runnable {
    public final BoStatusManager boStatus;

    public BoStatusCompleteTask(final BoStatusManager boStatus_) {
        this.boStatus = boStatus_;
    }

    @Override
    public void run() {
        boStatus.notifyBoStatusComplete();
    }
}
