/*
 * Flips the owner's enabled flag each time the system alert window op changes for the stored
 * package. It toggles rather than reads the mode, so the flag stays correct only if it starts in
 * sync and no change is missed.
 */
package app.overlay;

import android.app.AppOpsManager;

public final class OverlayPermissionListener implements AppOpsManager.OnOpChangedListener {
    public final OverlayWindowState owner;
    public final String packageName;

    public OverlayPermissionListener(OverlayWindowState overlayWindowState, String packageName) {
        this.owner = overlayWindowState;
        this.packageName = packageName;
    }

    // Toggles the stored state whenever the overlay permission of this package changes.
    @Override
    public final void onOpChanged(String op, String changedPackageName) {
        if (packageName.equals(changedPackageName) && "android:system_alert_window".equals(op)) {
            owner.enabled ^= true;
        }
    }
}
