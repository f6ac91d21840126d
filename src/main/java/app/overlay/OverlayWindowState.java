package app.overlay;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.ui.OverlayStateHelper;

/**
 * Whether this app may draw over other apps (the floating meeting window), kept up to date by an
 * OverlayPermissionListener while watching. The same state as OverlayStateHelper (whose twin
 * listener is OverlayOpWatcher), which gives the flag, the listener and stopWatching.
 */
public final class OverlayWindowState extends OverlayStateHelper {

   public OverlayWindowState(Context context) {
      enabled = Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
   }

   /** Starts following the permission's changes for this package. */
   public void startWatching(Context context) {
      AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
      if (appOps == null || listener != null) {
         return;
      }
      listener = new OverlayPermissionListener(this, context.getPackageName());
      appOps.startWatchingMode("android:system_alert_window", null, listener);
   }
}
