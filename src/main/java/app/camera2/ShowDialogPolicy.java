/*
 * Foreground task that shows the foreground prompt dialog on whatever activity is in front, except
 * the call, integration and join-by-URL activities.
 */
package app.camera2;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.JoinByURLActivity;

import app.meeting.dialogs.ForegroundPromptDialog;
import app.ui.ForegroundTask;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;

public class ShowDialogPolicy extends ForegroundTask {
    public ShowDialogPolicy(String taskName) {
        super(taskName);
    }

    public boolean isOtherProcessSupported() {
        return false;
    }

    public boolean isMultipleInstancesAllowed() {
        return false;
    }

    public boolean isValidActivity(String activityClassName) {
        // Any other activity class name, including an unknown one, is accepted.
        return (CallActivity.class.getName().equals(activityClassName) || IntegrationActivity.class.getName().equals(activityClassName) || JoinByURLActivity.class.getName().equals(activityClassName)) ? false : true;
    }

    public void run(ZMActivity targetActivity) {
        FragmentManager fragmentManager = targetActivity.getSupportFragmentManager();
        String tag = ForegroundPromptDialog.class.getName();
        // The dialog's class name serves as its tag; the check on that tag decides whether to show
        // it, and showNow commits the fragment synchronously.
        if (ZMDialogFragment.shouldShow(fragmentManager, tag, null)) {
            new ForegroundPromptDialog().showNow(fragmentManager, tag);
        }
    }
}
