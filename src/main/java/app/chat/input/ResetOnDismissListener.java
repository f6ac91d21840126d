package app.chat.input;

import android.content.DialogInterface;

/**
 * Clears the host's dialog reference when the dialog is dismissed.
 */
public final class ResetOnDismissListener implements DialogInterface.OnDismissListener {
    public final DialogHost attr;

    public ResetOnDismissListener(DialogHost owner) {
        attr = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After a dismissal, the host no longer holds a reference to the dismissed dialog.
        attr.dialog = null;
    }
}
