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
import com.bumptech.glide.request.RequestListener;
import com.belrozo.videobox.util.GifException;

import android.widget.ImageView;

import app.chat.ui.GifLoadListener;
import app.chat.ui.GifLoadListener2;

/**
 * An image view that plays a GIF from a file path or content Uri (through Glide), showing the file
 * as a still image when it is no GIF, with optionally rounded corners.
 */
public class ZMGifView extends AppCompatImageView {

   /** Corner radii in pixels: top-left, top-right, bottom-right, bottom-left. */
   private final float[] radii = new float[8];
   private boolean rounded;
   private final Path clip = new Path();
   /** The path or Uri shown (i, gifSource) and the view the still image goes to when it is no GIF (k). */
   public String i;
   public String gifSource;
   public ImageView k;
   /** Told when a GIF cannot be loaded. */
   public OnGifLoadListener gifLoadListener;

   public interface OnGifLoadListener {
      void onGifLoadFailed(String source, GifException e);
   }

   public ZMGifView(Context context) {
      super(context);
   }

   public ZMGifView(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
   }

   /** Plays the GIF at the path (a file path or a content Uri); a file that is no GIF is shown still. */
   public void setGifResourse(String path) {
      i = path;
      gifSource = path;
      k = this;
      if (path == null || path.isEmpty()) {
         setImageDrawable(null);
         return;
      }
      final Object model = path.startsWith("content:") ? Uri.parse(path) : path;
      Glide.with(getContext()).asGif().load(model)
            .listener((RequestListener) new GifLoadListener(this))
            .addListener((RequestListener) new GifLoadListener2(this))
            .into(this);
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

   // Plays the GIF at path in a view of the given size (pixels; 0 or less keeps that side).
   public void c(String path, int width, int height) {
      android.view.ViewGroup.LayoutParams lp = getLayoutParams();
      if (lp != null && (width > 0 || height > 0)) {
         if (width > 0) {
            lp.width = width;
         }
         if (height > 0) {
            lp.height = height;
         }
         setLayoutParams(lp);
      }
      setGifResourse(path);
   }
}
