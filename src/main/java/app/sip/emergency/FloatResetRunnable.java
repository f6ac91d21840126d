package app.sip.emergency;

/** Clears the pending click flag of the float window and refreshes it. */
public final class FloatResetRunnable implements Runnable {
    public final ChatDialogHost floatWindow;

    public FloatResetRunnable(ChatDialogHost floatWindow) {
        this.floatWindow = floatWindow;
    }

    /**
     * Runs two seconds after a tap. Clearing the flag lets the next tap open a screen again.
     */
    @Override
    public final void run() {
        floatWindow.performingClick = false;
        floatWindow.refresh();
    }
}
