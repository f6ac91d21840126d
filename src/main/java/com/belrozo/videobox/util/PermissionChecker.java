package com.belrozo.videobox.util;

import android.app.Activity;

/**
 * Whether a screen may still act for the user: it exists and is neither finishing nor destroyed.
 */
public final class PermissionChecker {

   private PermissionChecker() {
   }

   public static boolean check(Activity activity) {
      return activity != null && !activity.isFinishing() && !activity.isDestroyed();
   }
}
