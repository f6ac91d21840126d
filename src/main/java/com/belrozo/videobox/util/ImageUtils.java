package com.belrozo.videobox.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes image files scaled down (by powers of two) to a pixel budget. */
public final class ImageUtils {
   private ImageUtils() {
   }

   /**
    * maxPixels below 1 keeps the full size. mutable asks for a bitmap that may be drawn on;
    * lowColor decodes as RGB_565.
    */
   public static Bitmap decodeScaledFile(String path, int maxPixels, boolean mutable, boolean lowColor) {
      return decodeScaledFileWithConfig(path, maxPixels, mutable, lowColor,
            lowColor ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888, 1);
   }

   /** As decodeScaledFile, with the bitmap config and a smallest sample size (1, 2, 4...) given. */
   public static Bitmap decodeScaledFileWithConfig(String path, int maxPixels, boolean mutable, boolean lowColor,
         Bitmap.Config config, int minSample) {
      if (path == null) {
         return null;
      }
      BitmapFactory.Options bounds = new BitmapFactory.Options();
      bounds.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, bounds);
      if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
         return null;
      }
      int sample = Math.max(1, minSample);
      if (maxPixels > 0) {
         while ((long) (bounds.outWidth / sample) * (bounds.outHeight / sample) > maxPixels) {
            sample <<= 1;
         }
      }
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = sample;
      options.inPreferredConfig = config != null ? config : (lowColor ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
      options.inMutable = mutable;
      try {
         return BitmapFactory.decodeFile(path, options);
      } catch (OutOfMemoryError e) {
         return null;
      }
   }
}
