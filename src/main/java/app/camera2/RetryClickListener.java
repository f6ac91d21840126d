/*
 * Dialog button handler that forwards every click to the controller's handleDialogClick, passing
 * on neither the dialog nor the index of the button pressed.
 */
package app.camera2;

import android.content.DialogInterface;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    
    public final CallController controller;
    
    public RetryClickListener(final CallController controller) {
        
        super();
        
        this.controller = controller;
    }
    
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(final DialogInterface dialog, final int which) {
        
        this.controller.handleDialogClick();
    }
}
