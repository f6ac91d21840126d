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

   /** A render message bundle that carries empty render data (for refresh and end-of-draw messages). */
   public static android.os.Bundle packBundle() {
      return packBundle(new com.belrozo.annotate.render.AnnoRenderData());
   }

   public static android.os.Bundle packBundle(com.belrozo.annotate.render.AnnoRenderData data) {
      android.os.Bundle bundle = new android.os.Bundle();
      bundle.putSerializable("BUNDLE_RENDER_DATA", data);
      return bundle;
   }
}
