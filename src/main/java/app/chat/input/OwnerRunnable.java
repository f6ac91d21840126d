/*
 * Runnable that, when run, asks the given threads fragment to refresh its send button.
 */
package app.chat.input;

public final class OwnerRunnable implements Runnable {
    public final MMThreadsFragment owner;

    public OwnerRunnable(MMThreadsFragment mMThreadsFragment) {
        this.owner = mMThreadsFragment;
    }

    @Override
    public final void run() {
        owner.updateSendButton();
    }
}
