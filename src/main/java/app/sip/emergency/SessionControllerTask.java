/*
 * Dialog confirm callback that sets the held SessionController to mode 2; other outcomes fall back
 * to DefaultCallback.
 */
package app.sip.emergency;

import app.meeting.dialogs.ConfirmDialog;

public final class SessionControllerTask extends ConfirmDialog.DefaultCallback {
    public final SessionController controller;

    public SessionControllerTask(SessionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onConfirm() {
        controller.setMode(2);
    }
}
