/*
 * A view click listener that dismisses the given EndMeetingInPBXDialog on any click.
 */
package app.sip.emergency;

import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    public final EndMeetingInPBXDialog dialog;

    public DismissDialogListener(EndMeetingInPBXDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
