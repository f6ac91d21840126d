/*
 * Click handler for the quit button of RootedWarningDialog. It calls onQuit on the dialog's
 * listener when one is set, then always dismisses the dialog.
 */
package app.meeting.dialogs;

import android.view.View;

public final class QuitClickListener implements View.OnClickListener {
    public final RootedWarningDialog dialog;

    public QuitClickListener(RootedWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        RootedWarningDialog.Listener listener = this.dialog.listener;
        if(listener != null) {
            listener.onQuit();
        }

        this.dialog.dismiss();
    }
}
