package app.camera2;

import android.content.DialogInterface;

import com.belrozo.videobox.MeetingEndMessageActivity;

/**
 * On dismiss, the activity finishes, then the app context shuts down, and dialog is cleared last.
 */
public final class MeetingEndDismissListener2 implements DialogInterface.OnDismissListener {

    public final MeetingEndMessageActivity activity;

    public MeetingEndDismissListener2(MeetingEndMessageActivity meetingEndMessageActivity) {
        this.activity = meetingEndMessageActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
        AppContext2.getInstance().shutdown();
        activity.dialog = null;
    }
}
