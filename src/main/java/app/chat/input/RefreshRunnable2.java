/*
 * When run, leaves the owner's edit mode first and then updates its send button.
 */
package app.chat.input;

public final class RefreshRunnable2 implements Runnable {
    public final MMThreadsFragment owner;
    @Override
    public final void run() {
        owner.exitEditMode();
        owner.updateSendButton();
    }

    public RefreshRunnable2(MMThreadsFragment owner) {
        this.owner = owner;
    }
}
