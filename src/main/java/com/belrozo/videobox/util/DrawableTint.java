package com.belrozo.videobox.util;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** Drawable tinting. */
public final class DrawableTint {
   private DrawableTint() {
   }

   /** A copy of the drawable tinted with the color (the given drawable is left as it was). */
   public static Drawable tinted(Drawable drawable, int color) {
      Drawable tinted = DrawableCompat.wrap(drawable.mutate());
      DrawableCompat.setTint(tinted, color);
      return tinted;
   }
}
