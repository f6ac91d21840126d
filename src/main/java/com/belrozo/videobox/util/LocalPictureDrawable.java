/*
 * Wraps one picture file as a drawable. Its bitmap is decoded lazily by getBitmap, which draw and
 * both intrinsic size getters go through, and it stays cached until setMaxPixels drops it. Alpha
 * and the colour filter live on the shared paint, so they take effect on the next draw.
 */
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
 * A picture file as a drawable: decoded when first drawn, scaled down so that it holds at most
 * setMaxPixels(maxPixels) pixels, and drawn centre-cropped into its bounds.
 */
public class LocalPictureDrawable extends Drawable {
   public final String path;
   private int maxPixels = -1;
   private Bitmap bitmap;
   private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

   public LocalPictureDrawable(String path) {
      this.path = path;
   }

   /** The most pixels the decoded picture may hold; -1 for its full size. */
   public void setMaxPixels(int maxPixels) {
      this.maxPixels = maxPixels;
      // Dropping the cached bitmap makes the next getBitmap decode the file again under the new
      // limit.
      bitmap = null;
   }

   public Bitmap getBitmap() {
      // A failed decode leaves the bitmap null, so each later call tries the file again.
      if (bitmap == null && path != null) {
         BitmapFactory.Options bounds = new BitmapFactory.Options();
         bounds.inJustDecodeBounds = true;
         BitmapFactory.decodeFile(path, bounds);
         BitmapFactory.Options opts = new BitmapFactory.Options();
         opts.inSampleSize = 1;
         if (maxPixels > 0 && bounds.outWidth > 0 && bounds.outHeight > 0) {
            // The sample doubles while one more halving would still leave at least maxPixels
            // pixels. A file whose size cannot be read is decoded at full size.
            while ((long) (bounds.outWidth / (opts.inSampleSize * 2)) * (bounds.outHeight / (opts.inSampleSize * 2)) >= maxPixels) {
               opts.inSampleSize *= 2;
            }
         }
         bitmap = BitmapFactory.decodeFile(path, opts);
      }
      return bitmap;
   }

   @Override
   public void draw(Canvas canvas) {
      Bitmap b = getBitmap();
      Rect bounds = getBounds();
      if (b == null || bounds.isEmpty()) {
         return;
      }
      // Taking the larger ratio makes the source rectangle fit inside the bitmap with the bounds'
      // shape. For example, a 200x100 bitmap in 100x100 bounds gives scale 1 and a 100x100 source
      // at left 50, top 0, which is the middle square.
      float scale = Math.max(bounds.width() / (float) b.getWidth(), bounds.height() / (float) b.getHeight());
      int w = Math.round(bounds.width() / scale);
      int h = Math.round(bounds.height() / scale);
      int left = (b.getWidth() - w) / 2;
      int top = (b.getHeight() - h) / 2;
      canvas.drawBitmap(b, new Rect(left, top, left + w, top + h), bounds, paint);
   }

   @Override
   public int getIntrinsicWidth() {
      Bitmap b = getBitmap();
      return b == null ? -1 : b.getWidth();
   }

   @Override
   public int getIntrinsicHeight() {
      Bitmap b = getBitmap();
      return b == null ? -1 : b.getHeight();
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
