/*
 * Dialog click handler that finishes the given join activity on any button, since the button index
 * is ignored.
 */
package app.camera2;

import android.content.DialogInterface;

import com.belrozo.videobox.JoinByURLActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final JoinByURLActivity activity;

    public FinishOnClickListener(JoinByURLActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
