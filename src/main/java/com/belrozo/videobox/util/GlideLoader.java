package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;

/** Image loading (through Glide). */
public final class GlideLoader {
   private GlideLoader() {
   }

   /** The image loader of a context. */
   public static RequestManager with(Context context) {
      return Glide.with(context);
   }

   /** Shows the image at the model (a path, a Uri) in the view as a still image; the listener hears how it went. */
   public static void loadInto(Context context, ImageView target, Object model, RequestListener<Drawable> listener) {
      Glide.with(context).load(model).listener(listener).into(target);
   }
}
