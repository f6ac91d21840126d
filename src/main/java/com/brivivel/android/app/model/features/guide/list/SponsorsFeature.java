/*
 * Describes a sponsors section with eleven properties and one concrete variant,
 * SimpleSponsorsFeature, which is made only through its Builder. builder() starts a builder, each
 * setter stores one property and returns the builder so calls chain, and build() yields the value.
 * toBuilder() starts a builder from an existing value, so single properties can be replaced.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Industry;
import com.brivivel.android.app.model.features.items.Location;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.model.features.items.Tag;
import java.util.List;
import java.util.Map;

/**
 * The list of the event's sponsors, by group. Its value class is generated ($$AutoValue_*).
 */
public abstract class SponsorsFeature {
   public abstract String type();

   public abstract String id();

   public abstract String name();

   public abstract String icon();

   public abstract String sorting();

   public abstract Map<String, Double> priority();

   public abstract List<Sponsor> sponsors();

   public abstract List<Tag> tagsList();

   public abstract List<Location> locationsList();

   public abstract List<Industry> industriesList();

   public abstract List<Group> levels();

   public abstract static class SimpleSponsorsFeature extends SponsorsFeature {
      public abstract Builder toBuilder();

      /**
       * Each call creates a new builder, so builders are never shared between callers.
       */
      public static Builder builder() {
         return new $$AutoValue_SponsorsFeature_SimpleSponsorsFeature.Builder();
      }

      /**
       * The setters mirror the eleven accessors one for one. A new property needs an accessor, a
       * setter here and a constructor argument in the concrete class, all in matching order.
       */
      public abstract static class Builder {
         public abstract Builder type(String type);

         public abstract Builder id(String id);

         public abstract Builder name(String name);

         public abstract Builder icon(String icon);

         public abstract Builder sorting(String sorting);

         public abstract Builder priority(Map<String, Double> priority);

         public abstract Builder sponsors(List<Sponsor> sponsors);

         public abstract Builder tagsList(List<Tag> tagsList);

         public abstract Builder locationsList(List<Location> locationsList);

         public abstract Builder industriesList(List<Industry> industriesList);

         public abstract Builder levels(List<Group> levels);

         /**
          * Returns the value typed as SimpleSponsorsFeature, so toBuilder can be called on it
          * without a cast.
          */
         public abstract SimpleSponsorsFeature build();
      }
   }
}
