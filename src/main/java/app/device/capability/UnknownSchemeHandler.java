/*
 * A foreground task that shows a JoinFailedDialogFragment with an update-required title and
 * message; its overrides decide on which activities and in how many instances it runs.
 */
package app.device.capability;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.camera2.CallActivity;
import app.camera2.CallController;
import app.chat.input.JoinFailedDialogFragment;
import app.ui.ForegroundTask;

import com.brivivel.zoom.R;
import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.JoinByURLActivity;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public class UnknownSchemeHandler extends ForegroundTask {

    public UnknownSchemeHandler(String str) {
        super(str);
    }

    /**
     * Rejects the call activity, the integration and join-by-URL activities and CallController;
     * any other activity name is accepted.
     */
    @Override
    public boolean isValidActivity(String name) {
        if (CallActivity.class.getName().equals(name) || IntegrationActivity.class.getName().equals(name) || JoinByURLActivity.class.getName().equals(name)) {
            return false;
        }
        return !CallController.class.getName().equals(name);
    }

    @Override
    public void run(ZMActivity activity) {
        ZMLog.f("ZMShowUnknowSchemeDialog", "run");
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        String name = JoinFailedDialogFragment.class.getName();
        // The same class-name tag is passed to shouldShow and to showNow, so the check and the
        // shown dialog refer to one tag.
        if (ZMDialogFragment.shouldShow(fragmentManager, name, null)) {
            Bundle args = new Bundle();
            args.putInt("message", R.string.zm_alert_update_latest_version_156645);
            args.putInt("title", R.string.zm_title_update_required_62061);
            JoinFailedDialogFragment dialog = new JoinFailedDialogFragment();
            dialog.setArguments(args);
            // showNow commits at once, so the fragment is in the manager as soon as this call
            // returns.
            dialog.showNow(fragmentManager, JoinFailedDialogFragment.class.getName());
        }
    }

    @Override
    public boolean isMultipleInstancesAllowed() {
        return false;
    }

    @Override
    public boolean isOtherProcessSupported() {
        return false;
    }
}
