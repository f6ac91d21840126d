/*
 * Dialog click listener that ignores every click; it does not keep the AboutFragment passed in.
 */
package app.chat.input;

import android.content.DialogInterface;

public final class NoOpDialogClickListener3 implements DialogInterface.OnClickListener {

    public NoOpDialogClickListener3(AboutFragment aboutFragment) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
