/*
 * Dialog button handler that cancels the dialog and then closes ShareIntentActivity with no exit
 * animation. The isFinishing check keeps a repeated click from finishing twice.
 */
package app.camera2;

import android.content.DialogInterface;

public final class DismissFinishListener implements DialogInterface.OnClickListener {
    public final ShareIntentActivity activity;

    public DismissFinishListener(ShareIntentActivity shareIntentActivity) {
        this.activity = shareIntentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        if (!this.activity.isFinishing()) {
            this.activity.finish();
            // Zero resource ids turn off the exit transition.
            this.activity.overridePendingTransition(0, 0);
        }
    }
}
