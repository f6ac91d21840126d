/*
 * Asks the fragment's list view for a fresh layout pass when it is posted to a handler and run.
 */
package app.chat.input;

public final class RequestLayoutRunnable implements Runnable {
    public final SelectRecentSessionFragment fragment;

    public RequestLayoutRunnable(SelectRecentSessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.listView.requestLayout();
    }
}
