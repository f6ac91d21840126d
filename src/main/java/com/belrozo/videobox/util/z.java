package com.belrozo.videobox.util;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

/** The picture of an image file on the device, as a drawable (empty when the file cannot be read). */
public class z extends BitmapDrawable {
   public final String path;

   public z(String path) {
      super(Resources.getSystem(), path);
      this.path = path;
   }
}
