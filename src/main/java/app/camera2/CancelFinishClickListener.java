/*
 * Dialog button handler that cancels the dialog and then finishes the activity it was given, so
 * one press closes both.
 */
package app.camera2;

import android.content.DialogInterface;

public final class CancelFinishClickListener implements DialogInterface.OnClickListener {
    
    public final CallActivity activity;
    
    public CancelFinishClickListener(final CallActivity activity) {
        
        super();
        
        this.activity = activity;
    }
    
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(final DialogInterface dialog, final int which) {
        
        // The dialog is cancelled before the activity is finished.
        dialog.cancel();
        
        this.activity.finish();
    }
}
