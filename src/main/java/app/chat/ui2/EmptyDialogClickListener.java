/*
 * Dialog button listener that stores nothing and does nothing on click.
 */
package app.chat.ui2;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener  {

    public EmptyDialogClickListener(DialogHost dialogHost) {
        super();
        //Do nothing
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        //Do nothing
    }
}
