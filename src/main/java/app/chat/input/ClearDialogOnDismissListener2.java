/*
 * When a dialog is dismissed, clears the host's currentDialog field, so the host no longer keeps a
 * dialog that is closed.
 */
package app.chat.input;

import android.content.DialogInterface;

public final class ClearDialogOnDismissListener2 implements DialogInterface.OnDismissListener {
    public final DialogHost owner;

    public ClearDialogOnDismissListener2(DialogHost dialogHost) {
        this.owner = dialogHost;
    }

    @Override public final void onDismiss(DialogInterface dialogInterface) {
        owner.currentDialog = null;
    }
}
