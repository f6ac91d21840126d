package com.belrozo.videobox.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;

/**
 * Loads pictures from local files into image views (sticker previews, chat image cells) through Glide,
 * one shared loader.
 */
public class LocalImageLoader {
   private static LocalImageLoader instance;

   public static synchronized LocalImageLoader getInstance() {
      if (instance == null) {
         instance = new LocalImageLoader();
      }
      return instance;
   }

   /** Stops any load into the view and clears what it shows. */
   public void clear(ImageView view) {
      if (view != null) {
         Glide.with(view).clear(view);
      }
   }

   /** Shows the picture of the file at path in the view; placeholderRes (if above 0) until it loads. */
   public void load(ImageView view, String path, int placeholderRes) {
      if (view == null || path == null || path.length() == 0) {
         return;
      }
      RequestBuilder<?> request = Glide.with(view).load(new File(path));
      if (placeholderRes > 0) {
         request = request.placeholder(placeholderRes);
      }
      request.into(view);
   }
}
