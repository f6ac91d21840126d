package com.belrozo.videobox.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

/** Checks a local file before it becomes a private sticker. */
public final class y {
   private y() {
   }

   /** Whether the path is a file on the device that decodes as an image. */
   public static boolean d(String path) {
      if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
         return false;
      }
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, options);
      return options.outWidth > 0 && options.outHeight > 0;
   }
}
