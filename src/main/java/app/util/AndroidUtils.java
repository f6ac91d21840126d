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

   public static boolean isEmptyCollection(java.util.Collection<?> collection) {
      return collection == null || collection.isEmpty();
   }

   /** Logs the size and the items of a collection under the given label. */
   public static void logCollection(String label, java.util.Collection<?> collection) {
      us.zoom.androidlib.util.ZMLog.i("AndroidUtils", "%s: %s", label,
            collection == null ? "null" : collection.size() + " " + collection);
   }

   public static java.util.Locale getLocale() {
      return java.util.Locale.getDefault();
   }

   public static boolean isApiAtLeast23() {
      return android.os.Build.VERSION.SDK_INT >= 23;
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

   public static boolean isApiAtLeast26() {
      return android.os.Build.VERSION.SDK_INT >= 26;
   }

   public static boolean isApiAtLeast28() {
      return android.os.Build.VERSION.SDK_INT >= 28;
   }

   public static boolean isApiAtLeast29() {
      return android.os.Build.VERSION.SDK_INT >= 29;
   }

   public static boolean isApiAtLeast30() {
      return android.os.Build.VERSION.SDK_INT >= 30;
   }
}
