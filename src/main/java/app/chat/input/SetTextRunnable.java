/*
 * Holds the text until run, so the call to threadsView.z0 can be posted and made later.
 */
package app.chat.input;

public final class SetTextRunnable implements Runnable {
    public final MMThreadsFragment owner;
    public final String text;

    public SetTextRunnable(MMThreadsFragment owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        owner.threadsView.z0(text);
    }
}
