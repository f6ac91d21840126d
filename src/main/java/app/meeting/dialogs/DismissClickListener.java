/*
 * Click handler for a RootedWarningDialog that first calls its listener's onContinue, when a
 * listener is set, and then dismisses the dialog in either case.
 */
package app.meeting.dialogs;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final RootedWarningDialog dialog;

    public DismissClickListener(RootedWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        RootedWarningDialog.Listener listener = dialog.listener;
        if (listener != null) {
            listener.onContinue();
        }
        dialog.dismiss();
    }
}
