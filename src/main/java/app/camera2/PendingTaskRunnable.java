package app.camera2;

public final class PendingTaskRunnable implements Runnable {
    public final MessageViewHolder host;

    public PendingTaskRunnable(MessageViewHolder host) {
        this.host = host;
    }

    @Override
    public final void run() {
        MessageViewHolder host = this.host;
        if (!host.isDestroyed() && host.isActive()) {
            host.contentController.refresh();
        }
        // Cleared whether or not the refresh ran, including when the host is already destroyed.
        host.pendingTask = null;
    }

}
