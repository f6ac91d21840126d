/*
 * Dialog click listener that takes a dialog host when built and does nothing on click.
 */
package app.chat.ui;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    public NoOpClickListener(ContactDialogHost fragment) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
