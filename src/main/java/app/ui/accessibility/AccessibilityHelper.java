package app.ui.accessibility;

import android.text.TextUtils;
import android.view.View;

import app.util.AppUtils.AndroidUtils;

/** Spoken feedback for screen-reader users. */
public final class AccessibilityHelper {
   private AccessibilityHelper() {
   }

   /** Reads the text out while an accessibility service is on; an empty text says nothing. */
   public static void announce(View view, String text) {
      if (view != null && !TextUtils.isEmpty(text) && AndroidUtils.isAccessibilityServiceActive(view.getContext())) {
         view.announceForAccessibility(text);
      }
   }
}
