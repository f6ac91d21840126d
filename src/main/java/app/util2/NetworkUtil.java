package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection.
 * (Written by the chat-ui part for the contact-request rows; the base layer owns this class.)
 */
public final class NetworkUtil {

   private NetworkUtil() {
   }

   /** Whether a network is connected (or connecting); false without a context. */
   public static boolean isNetworkAvailable(Context context) {
      if (context == null) {
         return false;
      }
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
      return info != null && info.isConnectedOrConnecting();
   }
}
