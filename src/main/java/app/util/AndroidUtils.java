package app.util;

import android.os.Looper;

/**
 * Thread checks used by the conference components (the same helper that AppUtils nests).
 */
public final class AndroidUtils {

   private AndroidUtils() {
   }

   public static boolean isMainThread() {
      return Looper.myLooper() == Looper.getMainLooper();
   }

   public static boolean isApiAtLeast24() {
      return android.os.Build.VERSION.SDK_INT >= 24;
   }

   public static boolean hasSimCard(android.content.Context context) {
      android.telephony.TelephonyManager tm = context == null ? null
            : (android.telephony.TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
      return tm != null && tm.getSimState() == android.telephony.TelephonyManager.SIM_STATE_READY;
   }

   public static boolean isRoaming(android.content.Context context) {
      android.telephony.TelephonyManager tm = context == null ? null
            : (android.telephony.TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
      return tm != null && tm.isNetworkRoaming();
   }

   /** The first locale the screen shows. */
   public static java.util.Locale getDisplayLocale() {
      return android.content.res.Resources.getSystem().getConfiguration().getLocales().get(0);
   }
}
