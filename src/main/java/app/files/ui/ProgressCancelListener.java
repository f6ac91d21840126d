/*
 * Clears the preview fragment's progressDialog reference when the wait dialog is cancelled, so
 * later code finds no dialog to dismiss.
 */
package app.files.ui;

import android.content.DialogInterface;

public final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    public final PbxContentPreviewFragment host;

    public ProgressCancelListener(PbxContentPreviewFragment host) {
        this.host = host;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.host.progressDialog = null;
    }
}
