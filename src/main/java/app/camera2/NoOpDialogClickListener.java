/*
 * Dialog click handler that does nothing on any button; its constructor argument is not kept.
 */
package app.camera2;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public NoOpDialogClickListener(LogoutPrompt settings) {
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
