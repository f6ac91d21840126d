/*
 * A dialog button listener whose click does nothing. The SessionFragments argument is not kept.
 */
package app.chat.input;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {
    public EmptyClickListener(SessionFragments sessionFragments) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
