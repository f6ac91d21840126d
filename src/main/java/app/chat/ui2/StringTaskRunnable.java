package app.chat.ui2;

/**
 * Captures a string and, when run, passes it to the listener held by the host at that moment.
 */
public final class StringTaskRunnable implements Runnable {
    public final ChatDialogHandler host;
    public final String text;

    public StringTaskRunnable(ChatDialogHandler host, String str) {
        this.host = host;
        this.text = str;
    }

    @Override
    public void run() {
        // The listener is read at run time, not when the runnable was built.
        this.host.listener.onText(this.text);
    }
}
