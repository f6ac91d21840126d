/*
 * Runnable that refreshes the fragment's threads view, passing false, false, null and false, when
 * it is run.
 */
package app.chat.input;

public final class DeferredControllerRunnable implements Runnable {
    public final MMThreadsFragment controller;

    public DeferredControllerRunnable(final MMThreadsFragment controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.threadsView.refresh(false, false, null, false);
    }
}
