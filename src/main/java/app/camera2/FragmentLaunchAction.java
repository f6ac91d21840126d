/*
 * Foreground task that shows a BirthDateFragment on the current activity. It accepts only three
 * activity classes and reports that multiple instances and other processes are not supported.
 */
package app.camera2;

import androidx.fragment.app.FragmentManager;

import app.domains.v3.BirthDateFragment;
import app.domains.v3.DomainActivity;
import app.ui.ForegroundTask;

import us.zoom.androidlib.app.ZMActivity;

public class FragmentLaunchAction extends ForegroundTask {

    public FragmentLaunchAction(String str) {
        super(str);
    }

    @Override // app.ui.ForegroundTask
    public boolean isMultipleInstancesAllowed() {
        return false;
    }

    @Override // app.ui.ForegroundTask
    public boolean isOtherProcessSupported() {
        return false;
    }

    @Override // app.ui.ForegroundTask
    public boolean isValidActivity(String str) {
        // Matching uses exact class names, so a subclass of these activities does not qualify.
        return CallController.class.getName().equals(str) || LoginActivity.class.getName().equals(str) || DomainActivity.class.getName().equals(str);
    }

    @Override // app.ui.ForegroundTask
    public void run(ZMActivity zMActivity) {
        FragmentManager supportFragmentManager = zMActivity.getSupportFragmentManager();
        // showNow commits the fragment at once rather than queueing it; nothing is shown if there
        // is no fragment manager.
        if (supportFragmentManager != null) {
            new BirthDateFragment().showNow(supportFragmentManager, BirthDateFragment.class.getName());
        }
    }
}
