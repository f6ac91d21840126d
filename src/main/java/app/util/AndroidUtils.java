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
}
