/*
 * Holds a shared overlay-permission flag and the app-ops listener that updates it. stopWatching
 * unregisters that listener and clears it, and needsOpsWorkaround reports whether the device runs
 * API 26 or 27.
 */
package app.ui;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import app.util.AppUtils.AndroidUtils;

public class OverlayStateHelper {
    public static final OverlayStateHelper instance = new OverlayStateHelper();
    public boolean enabled;
    public AppOpsManager.OnOpChangedListener listener = null;

    // True only on API 26 and 27.
    public boolean needsOpsWorkaround() {
        if (!AndroidUtils.isApiAtLeast23()) {
            return false;
        }
        int i = Build.VERSION.SDK_INT;
        if (i == 26 || i == 27) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing when no listener is stored. The listener is kept when the service is
     * unavailable, so a later call can retry.
     */
    public void stopWatching(Context context) {
        if (listener != null) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager != null) {
                appOpsManager.stopWatchingMode(listener);
                listener = null;
            }
        }
    }
}
