/*
 * Sends a view-focused accessibility event for the stored view when run; the host passed to the
 * constructor is not kept.
 */
package app.sip.emergency;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityEventRunnable implements Runnable {
    public final View v;

    public AccessibilityEventRunnable(AccessibilityFocusHost host, View v) {
        this.v = v;
    }

    @Override
    public final void run() {
        this.v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
