package app.chat.input;

public final class RequestLayoutRunnable implements Runnable {
    public final LayoutHost owner;

    public RequestLayoutRunnable(LayoutHost layoutHost) {
        this.owner = layoutHost;
    }

    @Override
    public final void run() {
        // The owner's listView must be set by the time this runs.
        owner.listView.requestLayout();
    }
}
