/*
 * A dialog button listener for EndMeetingInPBXDialog whose onClick takes no action of its own on
 * either argument.
 */
package app.sip.emergency;

import android.content.DialogInterface;

public final class EndMeetingInPBXCancelListener implements DialogInterface.OnClickListener {
    public final EndMeetingInPBXDialog dialog;

    public EndMeetingInPBXCancelListener(EndMeetingInPBXDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Nothing to do on this button.
    }
}
