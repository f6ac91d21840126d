/*
 * A dialog click listener that does nothing; the AcceptRequestDialog passed to the constructor is
 * neither stored nor used.
 */
package app.chat.ui;

import android.content.DialogInterface;

import app.meeting.dialogs.AcceptRequestDialog;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public EmptyDialogClickListener(final AcceptRequestDialog host) {
        super();
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
