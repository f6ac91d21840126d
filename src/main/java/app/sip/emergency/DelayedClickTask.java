/*
 * Runnable that taps the controller's action view in code; it does nothing when the controller is
 * no longer added or the view is null, so it can be posted with a delay.
 */
package app.sip.emergency;

import android.view.View;

public final class DelayedClickTask implements Runnable {
    public final SipIncomeController controller;

    @Override
    public final void run() {
        if (!this.controller.isAdded()) {
            return;
        }
        View actionView = this.controller.actionView;
        if (actionView != null) {
            actionView.performClick();
        }
    }

    public DelayedClickTask(SipIncomeController controller) {
        this.controller = controller;
    }
}
