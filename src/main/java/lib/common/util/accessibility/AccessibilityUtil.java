package lib.common.util.accessibility;

import android.content.Context;

import app.util.AppUtils.AndroidUtils;

/** Accessibility checks shared by the settings screens. */
public final class AccessibilityUtil {
   private AccessibilityUtil() {
   }

   /** True while a screen reader or another accessibility service is on. */
   public static boolean isAccessibilityServiceActive(Context context) {
      return context != null && AndroidUtils.isAccessibilityServiceActive(context);
   }
}
