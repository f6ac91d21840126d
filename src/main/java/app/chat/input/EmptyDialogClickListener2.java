/*
 * Dialog click listener that ignores both the fragment given to its constructor and every click it
 * receives.
 */
package app.chat.input;

import android.content.DialogInterface;

public final class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {

    public EmptyDialogClickListener2(final AboutFragment aboutFragment) {
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {

    }
}
