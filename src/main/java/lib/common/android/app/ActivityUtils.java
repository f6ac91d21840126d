package lib.common.android.app;

import android.app.Activity;

/** Small helpers for the screens' activities. */
public final class ActivityUtils {
   private ActivityUtils() {
   }

   /** Closes the screen (nothing for none or one already closing). */
   public static void dismiss(Activity activity) {
      if (activity != null && !activity.isFinishing()) {
         activity.finish();
      }
   }
}
