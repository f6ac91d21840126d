/*
 * Runs the host's static action handler with the stored presenter on any dialog button press; the
 * button index is never read.
 */
package app.chat.ui2;

import android.content.DialogInterface;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final DialogHost presenter;

    public ActionClickListener(DialogHost presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHost.handleAction(this.presenter);
    }
}
