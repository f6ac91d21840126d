/*
 * Flips the helper's enabled flag each time the system alert window op changes for the stored
 * package. It toggles rather than reads the mode, so the flag stays correct only if it starts in
 * sync and no change is missed.
 */
package app.ui;

import android.app.AppOpsManager;

public class OverlayOpWatcher implements AppOpsManager.OnOpChangedListener {
    public final OverlayStateHelper overlayHelper;
    public final String packageName;

    public OverlayOpWatcher(OverlayStateHelper overlayStateHelper, String packageName) {
        this.overlayHelper = overlayStateHelper;
        this.packageName = packageName;
    }

    // Toggles the helper's state whenever the overlay permission of this package changes.
    @Override
    public void onOpChanged(String op, String changedPackageName) {
        if (this.packageName.equals(changedPackageName) && "android:system_alert_window".equals(op)) {
            this.overlayHelper.enabled ^= true;
        }
    }
}
