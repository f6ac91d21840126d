/*
 * Dialog button handler that opens the fingerprint authentication dialog over ConfActivity3,
 * passing false. On devices below API 23, where fingerprint APIs do not exist, the click does
 * nothing.
 */
package app.camera2;

import android.content.DialogInterface;

import app.meeting.dialogs.FingerprintAuthenticationDialog;
import app.util.AppUtils.AndroidUtils;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final ConfActivity3 activity;

    public ConfirmClickListener(ConfActivity3 messageViewHolder) {
        this.activity = messageViewHolder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (AndroidUtils.isApiAtLeast23()) {
            FingerprintAuthenticationDialog.show(this.activity, false);
        }
    }
}
