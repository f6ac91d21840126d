package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's network state, read from the system's connectivity service.
 * Network types: 0 none, 1 Wi-Fi, 2 mobile (2G/3G), 3 mobile (4G and later), 4 Ethernet or other.
 */
public final class NetworkUtil {

   public static final int TYPE_NONE = 0;
   public static final int TYPE_WIFI = 1;
   public static final int TYPE_MOBILE = 2;
   public static final int TYPE_MOBILE_FAST = 3;
   public static final int TYPE_OTHER = 4;

   private NetworkUtil() {
   }

   private static NetworkInfo activeNetwork(Context context) {
      if (context == null) {
         return null;
      }
      ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      if (cm == null) {
         return null;
      }
      try {
         return cm.getActiveNetworkInfo();
      } catch (SecurityException e) {
         return null;
      }
   }

   /** Some network is connected or about to be. */
   public static boolean isNetworkAvailable(Context context) {
      NetworkInfo info = activeNetwork(context);
      return info != null && info.isConnectedOrConnecting();
   }

   /** Some network is connected and can carry data. */
   public static boolean isNetworkConnected(Context context) {
      NetworkInfo info = activeNetwork(context);
      return info != null && info.isConnected();
   }

   public static boolean isConnected(Context context) {
      return isNetworkConnected(context);
   }

   public static boolean isNetworkReady(Context context) {
      return isNetworkConnected(context);
   }

   public static boolean hasDataNetwork(Context context) {
      return isNetworkConnected(context);
   }

   /** The connected network is Wi-Fi. */
   public static boolean isWifiAvailable(Context context) {
      return getNetworkType(context) == TYPE_WIFI;
   }

   /** The device can send and receive SMS. */
   public static boolean isSmsSupported(Context context) {
      if (context == null) {
         return false;
      }
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      return tm != null && tm.isSmsCapable();
   }

   /** The type of the connected network (see the class comment). */
   public static int getNetworkType(Context context) {
      NetworkInfo info = activeNetwork(context);
      if (info == null || !info.isConnected()) {
         return TYPE_NONE;
      }
      switch (info.getType()) {
         case ConnectivityManager.TYPE_WIFI:
            return TYPE_WIFI;
         case ConnectivityManager.TYPE_MOBILE:
            switch (info.getSubtype()) {
               case TelephonyManager.NETWORK_TYPE_LTE:
               case TelephonyManager.NETWORK_TYPE_NR:
                  return TYPE_MOBILE_FAST;
               default:
                  return TYPE_MOBILE;
            }
         default:
            return TYPE_OTHER;
      }
   }
}
