/*
 * Each time it runs, it calls onCleared on the ChatInputFragment given at construction.
 */
package app.chat.input;

public final class RefreshRunnable implements Runnable {
    public final ChatInputFragment owner;

    public RefreshRunnable(ChatInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.onCleared();
    }
}
