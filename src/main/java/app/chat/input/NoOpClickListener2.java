/*
 * A dialog button listener that does nothing on click; the owner argument is not kept.
 */
package app.chat.input;

import android.content.DialogInterface;

public final class NoOpClickListener2 implements DialogInterface.OnClickListener {
    public NoOpClickListener2(ConfirmDialogOwner owner) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
