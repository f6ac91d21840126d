/*
 * Dialog button listener whose onClick does nothing; the fragment passed in is not stored.
 */
package app.files.ui;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public NoOpClickListener(SmsComposeFragment smsComposeFragment) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
