package app.client.core.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.camera2.AppContext2;
import app.util2.CountryCodeUtil;

/** The app's theme as the system sets it, and the names it shows for countries and calling codes. */
public final class ThemeUtils {
   private ThemeUtils() {}

   /** A debug log line naming the step the caller is at. */
   public static void trace(String step) {
      us.zoom.androidlib.util.ZMLog.d("ThemeUtils", step);
   }

   /** A debug log line. */
   public static void log(String message) {
      us.zoom.androidlib.util.ZMLog.d("ThemeUtils", message);
   }

   /** An error log line. */
   public static void reportError(String message) {
      us.zoom.androidlib.util.ZMLog.e("ThemeUtils", message);
   }

   /** The night (dark) theme is on. */
   public static boolean isDarkMode() {
      Context context = AppContext2.getContext();
      return context != null && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
   }

   /** The country's name in the user's language, for an ISO 3166 code ("FR" gives "France"); else the code. */
   public static String getCountryDisplayName(String isoCode) {
      if (isoCode == null || isoCode.isEmpty()) {
         return isoCode;
      }
      String name = new Locale("", isoCode).getDisplayCountry(Locale.getDefault());
      return name == null || name.isEmpty() || name.equalsIgnoreCase(isoCode) ? isoCode : name;
   }

   /** The calling code is shared by several countries, which then show under one label. */
   public static boolean hasCountryLabel(String callingCode) {
      return regionsOf(callingCode).size() > 1;
   }

   /** The names of the countries sharing the calling code, joined by "/" ("1" gives "United States/Canada"). */
   public static String getCountryLabel(String callingCode) {
      StringBuilder sb = new StringBuilder();
      for (String iso : regionsOf(callingCode)) {
         if (sb.length() > 0) {
            sb.append('/');
         }
         sb.append(getCountryDisplayName(iso));
      }
      return sb.toString();
   }

   private static List<String> regionsOf(String callingCode) {
      List<String> out = new ArrayList<>();
      if (callingCode == null) {
         return out;
      }
      String code = callingCode.startsWith("+") ? callingCode.substring(1) : callingCode;
      for (String[] row : CountryCodeUtil.countryCodes) {
         if (row[1].equals(code)) {
            out.add(row[0]);
         }
      }
      return out;
   }

   private static android.os.Handler loginHandler;

   /** The main-thread handler that third-party sign-in pages report back on. */
   public static synchronized android.os.Handler getLoginHandler() {
      if (loginHandler == null) {
         loginHandler = new android.os.Handler(android.os.Looper.getMainLooper());
      }
      return loginHandler;
   }
}
