package com.belrozo.annotate;

import us.zoom.androidlib.util.ZMLog;

/**
 * Small helpers of the annotation tools.
 */
public final class AnnoUtil {

   private AnnoUtil() {
   }

   /** Writes an annotation message to the app log. */
   public static void log(String tag, String message) {
      ZMLog.i(tag, "%s", message);
   }
}
