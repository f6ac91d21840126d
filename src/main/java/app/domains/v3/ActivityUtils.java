package app.domains.v3;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Helpers for leaving a sign-in screen.
 */
public final class ActivityUtils {
   private ActivityUtils() {
   }

   /** Closes the soft keyboard before the activity is left, so it does not stay over the next one. */
   public static void prepareActivity(Activity activity) {
      View focus = activity.getCurrentFocus();
      if (focus == null) {
         return;
      }
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
         imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
      }
   }
}
