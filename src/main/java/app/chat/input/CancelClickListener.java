/*
 * A dialog button listener that sends every click to the owning DialogHost's handleCancel,
 * whatever the button index is.
 */
package app.chat.input;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final DialogHost owner;


    public CancelClickListener(DialogHost dialogHost) {
        owner = dialogHost;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        owner.handleCancel();
    }
}
