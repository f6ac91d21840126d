package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * An image view that plays a GIF from a file path or content Uri (through Glide), showing the file
 * as a still image when it is no GIF, with optionally rounded corners.
 */
public class ZMGifView extends AppCompatImageView {

   /** Corner radii in pixels: top-left, top-right, bottom-right, bottom-left. */
   private final float[] radii = new float[8];
   private boolean rounded;
   private final Path clip = new Path();
   private String source;

   public ZMGifView(Context context) {
      super(context);
   }

   public ZMGifView(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
   }

   /** The path or Uri last shown. */
   public String getSource() {
      return source;
   }

   /** Plays the GIF at the path (a file path or a content Uri); a file that is no GIF is shown still. */
   public void setGifResourse(String path) {
      source = path;
      if (path == null || path.isEmpty()) {
         setImageDrawable(null);
         return;
      }
      final Object model = path.startsWith("content:") ? Uri.parse(path) : path;
      Glide.with(getContext()).asGif().load(model).listener(new RequestListener<GifDrawable>() {
         @Override
         public boolean onLoadFailed(@Nullable GlideException e, Object m, Target<GifDrawable> target, boolean isFirstResource) {
            post(() -> {
               if (path.equals(source)) {
                  Glide.with(getContext()).load(model).into(ZMGifView.this);
               }
            });
            return true;
         }

         @Override
         public boolean onResourceReady(GifDrawable resource, Object m, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
         }
      }).into(this);
   }

   /** The same radius at all four corners (0: square). */
   public void setRadius(int radius) {
      setRadius(new int[]{radius, radius, radius, radius});
   }

   /** Radii of the corners: top-left, top-right, bottom-right, bottom-left. */
   public void setRadius(int[] corners) {
      rounded = false;
      for (int i = 0; i < 4; i++) {
         float r = corners != null && i < corners.length ? corners[i] : 0;
         radii[2 * i] = r;
         radii[2 * i + 1] = r;
         rounded |= r > 0;
      }
      invalidate();
   }

   @Override
   public void setImageDrawable(@Nullable Drawable drawable) {
      super.setImageDrawable(drawable);
   }

   @Override
   protected void onDraw(Canvas canvas) {
      if (rounded) {
         clip.reset();
         clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
         canvas.save();
         canvas.clipPath(clip);
         super.onDraw(canvas);
         canvas.restore();
      } else {
         super.onDraw(canvas);
      }
   }
}
