package app.common.support.outline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Short forms of common calls of the screens (arguments, inflating rows). */
public final class Outlines {
   private Outlines() {
   }

   /** Arguments holding one string. */
   public static Bundle bundleWithString(String key, String value) {
      Bundle bundle = new Bundle();
      bundle.putString(key, value);
      return bundle;
   }

   /** Inflates a layout with the inflater of the given view's context. */
   public static View inflate(View context, int layoutId, ViewGroup root, boolean attachToRoot) {
      return LayoutInflater.from(context.getContext()).inflate(layoutId, root, attachToRoot);
   }
}
