/*
 * Dialog button handler whose click does nothing; the constructor argument is not kept, so each
 * instance holds no state.
 */
package app.camera2;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    
    public NoOpClickListener(final OptionsHolder options) {
        
        super();
    }
    
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(final DialogInterface dialog, final int which) {}
}
