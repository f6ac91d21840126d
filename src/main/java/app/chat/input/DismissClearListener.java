/*
 * Clears the launcher's timePickerDialog reference when that dialog is dismissed, so a closed
 * dialog is not kept.
 */
package app.chat.input;

import android.content.DialogInterface;

public final class DismissClearListener implements DialogInterface.OnDismissListener {
    public final DiagnosticsLauncher owner;

    public DismissClearListener(DiagnosticsLauncher launcher) {

        owner = launcher;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        owner.timePickerDialog = null;
    }
}
