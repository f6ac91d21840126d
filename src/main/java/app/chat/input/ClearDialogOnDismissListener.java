/*
 * Clears the owner's dialog field when the dialog is dismissed, so the owner no longer keeps a
 * reference to a closed dialog.
 */
package app.chat.input;

import android.content.DialogInterface;

public final class ClearDialogOnDismissListener implements DialogInterface.OnDismissListener {
    public final ConfirmDialogOwner dialogOwner;

    public ClearDialogOnDismissListener(ConfirmDialogOwner dialogOwner) {
        this.dialogOwner = dialogOwner;
    }

    public final void onDismiss(DialogInterface dialog) {
        this.dialogOwner.dialog = null;
    }
}
