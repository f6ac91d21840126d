/*
 * Foreground task that refreshes the annotation panel of the in-meeting settings dialog while the
 * settings activity is in front. It accepts only that activity class and reports false for
 * other-process support and for multiple instances.
 */
package app.camera2;

import android.content.Intent;

import com.belrozo.videobox.InMeetingSettingsActivity;

import app.meeting.dialog.InMeetingSettingsDialog;
import app.ui.ForegroundTask;
import us.zoom.androidlib.app.ZMActivity;

public final class MeetingSettingsActivityHandler extends ForegroundTask {
    public final boolean isValidActivity(String activityClassName) {
        return InMeetingSettingsActivity.class.getName().equals(activityClassName);
    }

    public final void run(ZMActivity targetActivity) {
        if (targetActivity instanceof InMeetingSettingsActivity) {
            Intent intent = targetActivity.getIntent();
            if (intent == null) {
                return;
            }
            // Only setting category 0 triggers the refresh; a missing extra reads as -1, and a
            // missing intent or fragment makes the run do nothing.
            if (intent.getIntExtra("InMeetingSettingsActivity_extra_setting_category", -1) == 0) {
                InMeetingSettingsDialog ft = (InMeetingSettingsDialog) targetActivity.getSupportFragmentManager().findFragmentById(16908290);
                if (ft != null) {
                    ft.updateAnnotationPanel();
                    return;
                }
                return;
            }
        }
    }

    public final boolean isOtherProcessSupported() {
        return false;
    }

    public final boolean isMultipleInstancesAllowed() {
        return false;
    }
}
