/*
 * Runnable whose run calls the static SipCallManager.onDeferredUpdate; it keeps no state.
 */
package app.im.util;

public final class DeferredUpdateTask implements Runnable {

    public DeferredUpdateTask(SipCallManager sipCallManager) {
    }

    @Override
    public final void run() {
        SipCallManager.onDeferredUpdate();
    }
}
