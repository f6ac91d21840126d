/*
 * When run, starts IntegrationActivity with action IntegrationActivity.a_4, using the held
 * ConfActivity3 as the context. Nothing happens if the host is null.
 */
package app.camera2;

import android.content.Intent;

import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.util.ActivityStartHelper;

public final class IntegrationLaunchRunnable implements Runnable {
    public final ConfActivity3 host;

    public IntegrationLaunchRunnable(ConfActivity3 host) {
        this.host = host;
    }

    @Override
    public final void run() {
        ConfActivity3 activity = this.host;
        String tag = IntegrationActivity.a_4;
        if (activity != null) {
            Intent intent = new Intent(activity, com.belrozo.videobox.IntegrationActivity.class);
            // setFlags replaces all flags, so this Intent carries only FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(com.belrozo.videobox.IntegrationActivity.a_4);
            ActivityStartHelper.startActivitySafe(activity, intent);
        }
    }

}
