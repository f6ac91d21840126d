package app.client.core.util;

import android.content.Context;
import android.content.res.Configuration;

import app.camera2.AppContext2;

/** The app's theme as the system sets it. */
public final class ThemeUtils {
   private ThemeUtils() {}

   /** The night (dark) theme is on. */
   public static boolean isDarkMode() {
      Context context = AppContext2.getContext();
      return context != null && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
   }
}
