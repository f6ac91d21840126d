package meeting.sdk.util;

import android.os.Looper;

/**
 * Thread checks of the SDK.
 */
public class ThreadUtils {
   public static class Checker {
      public static boolean isMainThread() {
         return Looper.myLooper() == Looper.getMainLooper();
      }
   }
}
