/*
 * Dialog click listener that, for any button, passes its stored activity and message string to
 * MeetingUtils.startCallOutToPhone.
 */
package app.conf.intent;

import android.content.DialogInterface;

import us.zoom.androidlib.app.ZMActivity;

public final class StringActionClickListener implements DialogInterface.OnClickListener {
    public final ZMActivity activity;
    /**
     * Passed unchanged as the second argument of startCallOutToPhone.
     */
    public final String message;

    public StringActionClickListener(ZMActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MeetingUtils.startCallOutToPhone(this.activity, this.message);
    }
}
