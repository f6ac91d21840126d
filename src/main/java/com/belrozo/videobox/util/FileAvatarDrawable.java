package com.belrozo.videobox.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An avatar or thumbnail read from an image file, drawn centre-cropped into its bounds. A file
 * that is missing or not an image gives an invalid drawable that draws nothing.
 */
public class FileAvatarDrawable extends Drawable {
   private final String path;
   private Bitmap bitmap;
   private boolean loaded;
   /** Largest picture to decode, in pixels; 0 = any size. */
   private int maxPixels;
   private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

   public FileAvatarDrawable(String path) {
      this.path = path;
   }

   /** Decodes at most about this many pixels (a smaller sample of a big picture). */
   public void setSize(int maxPixels) {
      if (this.maxPixels != maxPixels) {
         this.maxPixels = maxPixels;
         loaded = false;
         bitmap = null;
      }
   }

   private Bitmap load() {
      if (!loaded) {
         loaded = true;
         if (path != null && !path.isEmpty()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (maxPixels > 0 && (long) (options.outWidth / sample) * (options.outHeight / sample) > maxPixels) {
               sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(path, options);
         }
      }
      return bitmap;
   }

   public String getPath() {
      return path;
   }

   public boolean isValid() {
      return load() != null;
   }

   @Override
   public void draw(Canvas canvas) {
      Bitmap bitmap = load();
      if (bitmap == null) {
         return;
      }
      Rect bounds = getBounds();
      int bw = bitmap.getWidth();
      int bh = bitmap.getHeight();
      if (bounds.isEmpty() || bw == 0 || bh == 0) {
         return;
      }
      // Centre crop: the part of the picture with the bounds' aspect ratio.
      Rect src;
      if ((long) bw * bounds.height() > (long) bh * bounds.width()) {
         int w = (int) ((long) bh * bounds.width() / bounds.height());
         src = new Rect((bw - w) / 2, 0, (bw + w) / 2, bh);
      } else {
         int h = (int) ((long) bw * bounds.height() / bounds.width());
         src = new Rect(0, (bh - h) / 2, bw, (bh + h) / 2);
      }
      canvas.drawBitmap(bitmap, src, bounds, paint);
   }

   @Override
   public int getIntrinsicWidth() {
      return load() == null ? -1 : bitmap.getWidth();
   }

   @Override
   public int getIntrinsicHeight() {
      return load() == null ? -1 : bitmap.getHeight();
   }

   @Override
   public void setAlpha(int alpha) {
      paint.setAlpha(alpha);
   }

   @Override
   public void setColorFilter(ColorFilter colorFilter) {
      paint.setColorFilter(colorFilter);
   }

   @Override
   public int getOpacity() {
      return PixelFormat.TRANSLUCENT;
   }
}
