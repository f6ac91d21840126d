/*
 * Click listener whose onClick does nothing; its constructor also ignores the search fragment
 * passed in.
 */
package app.chat.input;

import android.content.DialogInterface;

public final class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {
    public NoOpDialogClickListener2(SearchFragment searchFragment) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
