package app.sip.emergency;

import android.view.View;

/**
 * Sends a focus accessibility event for one fixed view whenever it is posted and run.
 */
public final class AccessibilityEventRunnable implements Runnable {
    public final View v;

    public AccessibilityEventRunnable(AccessibilityFocusHost host, View v) {
        this.v = v;
    }

    @Override
    public final void run() {
        // AccessibilityEvent.TYPE_VIEW_FOCUSED
        this.v.sendAccessibilityEvent(8);
    }
}
