/*
 * Refreshes the host's content controller only when the host is not destroyed and is active. It
 * then clears host.pendingTask in either case.
 */
package app.camera2;

public final class PendingTaskRunnable implements Runnable {
    public final ConfActivity3 host;

    public PendingTaskRunnable(ConfActivity3 host) {
        this.host = host;
    }

    @Override
    public final void run() {
        ConfActivity3 host = this.host;
        if (!host.isDestroyed() && host.isActive()) {
            host.contentController.refresh();
        }
        host.pendingTask = null;
    }

}
