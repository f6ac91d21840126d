/*
 * Dialog button listener that only dismisses the dialog; the activity passed in is ignored.
 */
package app.camera2;

import android.content.DialogInterface;

import com.belrozo.videobox.MeetingEndMessageActivity;

public final class MeetingEndClickListener implements DialogInterface.OnClickListener {

    public MeetingEndClickListener(MeetingEndMessageActivity meetingEndMessageActivity) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Dismissing also fires any dismiss listener set on the dialog.
        dialogInterface.dismiss();
    }
}
