/*
 * An immutable gallery feature carrying its videos plus an icon, name, priority map, sorting key
 * and type. Instances are built through the builder that builder() returns. getItems hands the
 * video list to code that treats features generically.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.features.Feature;
import com.brivivel.android.app.model.media.Video;
import java.util.List;
import java.util.Map;

/**
 * The event's video gallery. Its value class is generated ($$AutoValue_*).
 */
public abstract class VideoGalleryFeature implements Feature {
   public abstract String icon();

   public abstract String id();

   public abstract String name();

   public abstract Map<String, Double> priority();

   public abstract String sorting();

   public abstract String type();

   public abstract List<Video> videos();

   /** The videos, in the gallery's order. */
   public List<Video> getItems() {
      // No reordering happens here: the list comes back exactly as videos() returns it, whatever
      // sorting() holds.
      return videos();
   }

   public static Builder builder() {
      return new $$AutoValue_VideoGalleryFeature.Builder();
   }

   /**
    * Each setter returns the builder so calls chain, and build() ends the chain with the finished
    * feature.
    */
   public abstract static class Builder {
      public abstract Builder videos(List<Video> videos);

      public abstract Builder icon(String icon);

      public abstract Builder id(String id);

      public abstract Builder name(String name);

      public abstract Builder priority(Map<String, Double> priority);

      public abstract Builder sorting(String sorting);

      public abstract Builder type(String type);

      public abstract VideoGalleryFeature build();
   }
}
