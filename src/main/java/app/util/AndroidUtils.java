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
   /** Hides the soft keyboard shown for the window of view (flags as for InputMethodManager). */
   public static void hideSoftInput(android.content.Context context, android.view.View view, int flags) {
      if (context == null || view == null) {
         return;
      }
      android.view.inputmethod.InputMethodManager imm =
            (android.view.inputmethod.InputMethodManager) context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
         imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
      }
   }
}
