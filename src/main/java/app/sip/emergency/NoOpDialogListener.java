/*
 * A dialog button listener that ignores both the fragment it is given and every press.
 */
package app.sip.emergency;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public NoOpDialogListener(SharedLineFragment fragment) {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
