/*
 * Clears the preview fragment's progressDialog reference once the wait dialog is dismissed,
 * whether it closed after the save result or through cancelling.
 */
package app.files.ui;

import android.content.DialogInterface;

public final class ProgressDismissListener implements DialogInterface.OnDismissListener {
    public final PbxContentPreviewFragment host;

    public ProgressDismissListener(PbxContentPreviewFragment host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.host.progressDialog = null;
    }
}
