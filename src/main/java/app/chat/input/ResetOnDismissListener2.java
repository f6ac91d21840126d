package app.chat.input;

import android.content.DialogInterface;

public final class ResetOnDismissListener2 implements DialogInterface.OnDismissListener {
    public final NotificationHelper host;

    public ResetOnDismissListener2(NotificationHelper host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Clears the host's active dialog reference however the dialog was dismissed.
        this.host.activeDialog = null;
    }
}
