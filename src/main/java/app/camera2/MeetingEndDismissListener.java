/*
 * Dialog button handler for the meeting-end message screen: it runs
 * MeetingEndUtil.finishMeetingEnd on the activity and then dismisses the dialog. It ignores the
 * button index, so any button it is attached to does the same cleanup.
 */
package app.camera2;

import android.content.DialogInterface;

import com.belrozo.videobox.MeetingEndMessageActivity;
import com.belrozo.videobox.util.MeetingEndUtil;

public final class MeetingEndDismissListener implements DialogInterface.OnClickListener {
    public final MeetingEndMessageActivity activity;

    public MeetingEndDismissListener(MeetingEndMessageActivity meetingEndMessageActivity) {
        this.activity = meetingEndMessageActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MeetingEndUtil.finishMeetingEnd(this.activity);
        dialogInterface.dismiss();
    }
}
