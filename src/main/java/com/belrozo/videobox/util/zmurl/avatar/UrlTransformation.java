package com.belrozo.videobox.util.zmurl.avatar;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation of an avatar: centre-cropped to size x size, cut to a circle or a rounded
 * square (or left square), on a background of the given colour.
 */
public class UrlTransformation extends BitmapTransformation {
   public static final int SHAPE_CIRCLE = 1;
   public static final int SHAPE_ROUNDED = 2;

   private static final String ID = "com.belrozo.videobox.util.zmurl.avatar.UrlTransformation";

   private final int shape;
   private final int color;
   private final int size;

   public UrlTransformation(int shape, int color, int size) {
      this.shape = shape;
      this.color = color;
      this.size = size;
   }

   @Override
   protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
      int side = size > 0 ? size : Math.min(outWidth, outHeight);
      Bitmap square = TransformationUtils.centerCrop(pool, toTransform, side, side);
      Bitmap result = pool.get(side, side, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(result);
      canvas.drawColor(color);
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
      RectF bounds = new RectF(0, 0, side, side);
      if (shape == SHAPE_CIRCLE) {
         canvas.drawOval(bounds, paint);
      } else if (shape == SHAPE_ROUNDED) {
         float radius = side / 8f;
         canvas.drawRoundRect(bounds, radius, radius, paint);
      } else {
         canvas.drawRect(bounds, paint);
      }
      return result;
   }

   @Override
   public boolean equals(Object o) {
      if (!(o instanceof UrlTransformation)) {
         return false;
      }
      UrlTransformation other = (UrlTransformation) o;
      return shape == other.shape && color == other.color && size == other.size;
   }

   @Override
   public int hashCode() {
      return ID.hashCode() * 31 * 31 * 31 + shape * 31 * 31 + color * 31 + size;
   }

   @Override
   public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
      messageDigest.update((ID + shape + "/" + color + "/" + size).getBytes(StandardCharsets.UTF_8));
   }
}
