package app.chat.ui;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belrozo.videobox.view.ZMGifView;

import us.zoom.androidlib.util.ZMLog;

/**
 * Hears how the still image shown in place of a GIF that failed loaded: a failure of that too is
 * logged and Glide shows its error image.
 */
public final class StaticImageListener implements RequestListener<Drawable> {
   public final ZMGifView view;

   public StaticImageListener(ZMGifView view) {
      this.view = view;
   }

   @Override
   public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
      ZMLog.a("ZMGifView", "onLoadFailed, static image failed too: %s", model);
      return false;
   }

   @Override
   public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      return false;
   }
}
