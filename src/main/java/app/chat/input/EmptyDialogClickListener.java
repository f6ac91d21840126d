/*
 * Click listener whose onClick does nothing; its constructor also ignores the argument it is
 * given.
 */
package app.chat.input;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    public EmptyDialogClickListener(ConfirmDialogOwner scheduler) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
