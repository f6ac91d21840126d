package app.overlay;

import android.app.AppOpsManager;
import android.content.Context;
import android.provider.Settings;

import app.ui.OverlayStateHelper;

/**
 * Whether this app may draw over other apps (the floating call bubble and player window), as OverlayPermissionListener
 * flips it. The same state as OverlayStateHelper, which gives the flag, the listener and stopWatching.
 */
public final class OverlayWindowState extends OverlayStateHelper {
   public static final OverlayWindowState INSTANCE = new OverlayWindowState();

   /**
    * The user is sent to the settings that grant the permission: on Android 8.0/8.1, whose
    * canDrawOverlays still says no right after the grant, the app-op is watched from now on.
    */
   public void startWatching(Context context) {
      if (!needsOpsWorkaround() || listener != null) {
         return;
      }
      AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
      if (appOpsManager != null) {
         enabled = Settings.canDrawOverlays(context);
         listener = new OverlayPermissionListener(this, context.getPackageName());
         appOpsManager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, context.getPackageName(), listener);
      }
   }

   /** The app may draw over other apps: the system says so, or the watched app-op was granted. */
   public static boolean canDrawOverlays(Context context) {
      return Settings.canDrawOverlays(context) || INSTANCE.listener != null && INSTANCE.enabled;
   }
}
