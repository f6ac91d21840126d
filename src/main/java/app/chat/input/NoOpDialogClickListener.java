/*
 * Dialog button listener that ignores every click; the ConfirmFragment passed in is never kept.
 */
package app.chat.input;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public NoOpDialogClickListener(ConfirmFragment owner) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
