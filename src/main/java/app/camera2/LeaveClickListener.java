/*
 * Dialog button handler that ignores both the dialog and the index of the button pressed, and
 * forwards every click to the controller's handleDialogClick.
 */
package app.camera2;

import android.content.DialogInterface;

public final class LeaveClickListener implements DialogInterface.OnClickListener {

    public final CallController controller;

    public LeaveClickListener(final CallController controller) {

        super();

        this.controller = controller;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(final DialogInterface dialog, final int which) {

        this.controller.handleDialogClick();
    }
}
