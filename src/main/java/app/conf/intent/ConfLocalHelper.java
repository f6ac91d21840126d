package app.conf.intent;

import android.app.ActivityManager;
import android.content.Context;

import app.camera2.AppContext2;

/**
 * What this device itself allows in a meeting, whatever the meeting's settings.
 */
public final class ConfLocalHelper {

   private ConfLocalHelper() {
   }

   /** A device with little memory draws no video gallery; it shows the active speaker only. */
   public static boolean isGalleryViewBlocked() {
      ActivityManager am = (ActivityManager) AppContext2.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
      return am != null && am.isLowRamDevice();
   }
}
