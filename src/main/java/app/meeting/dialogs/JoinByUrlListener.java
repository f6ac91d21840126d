/*
 * Dialog result callback that, on an OK result, starts joining a meeting from the stored URL,
 * passcode and auto-join flag.
 */
package app.meeting.dialogs;

import android.app.Activity;
import android.os.Bundle;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinByUrl;

import us.zoom.androidlib.app.ZMActivity;

public final class JoinByUrlListener implements DialogActionListener {
    public final ZMActivity activity;
    public final String url;
    public final String passcode;
    public final boolean autoJoin;

    public JoinByUrlListener(String url, String passcode, boolean autoJoin, ZMActivity activity) {
        this.url = url;
        this.passcode = passcode;
        this.autoJoin = autoJoin;
        this.activity = activity;
    }

    @Override
    public void performDialogAction(int requestCode, int resultCode, Bundle data) {
        // Any other result skips joining, but the activity is finished either way, so it never
        // stays open after the dialog answers.
        if (resultCode == Activity.RESULT_OK) {
            new ZMJoinByUrl(url, passcode, autoJoin).startConfrence(activity);
        }
        activity.finish();
    }
}
