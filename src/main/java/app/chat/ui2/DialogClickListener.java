/*
 * Forwards every button press on the dialog to its host as action 101, regardless of which dialog
 * or button raised it.
 */
package app.chat.ui2;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final DialogHost owner;

    public DialogClickListener(DialogHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogHost dialogHost = owner;
        dialogHost.handleAction(101);
    }
}
