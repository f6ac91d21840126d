package app.domains.v3;

import android.app.Activity;

import app.util.AppUtils;
import us.zoom.androidlib.app.ZMActivity;

/**
 * Helpers for leaving a sign-in screen.
 */
public final class ActivityUtils {
   private ActivityUtils() {
   }

   /** Closes the soft keyboard before the activity is left, so it does not stay over the next one. */
   public static void prepareActivity(Activity activity) {
      AppUtils.AndroidUtils.hideKeyboard((ZMActivity) activity);
   }
}
