/*
 * Dialog click listener that, whichever button is pressed, calls MeetingUtils.callMyPhone with the
 * activity supplied at construction.
 */
package app.conf.intent;

import android.content.DialogInterface;

import us.zoom.androidlib.app.ZMActivity;

public final class ActivityClickListener implements DialogInterface.OnClickListener {
    public final ZMActivity activity;

    public ActivityClickListener(ZMActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MeetingUtils.callMyPhone(this.activity);
    }
}
