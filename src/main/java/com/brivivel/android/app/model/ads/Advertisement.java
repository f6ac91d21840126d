/*
 * Describes a sponsored feed item as an abstract value read through accessors and made through
 * Builder; builder() starts from the builder of $AutoValue_Advertisement, and toBuilder gives a
 * builder for deriving a changed copy. The nested AdAttrs, Entities and MoveToTop are abstract
 * like the parent, while ScheduledAt and Publish are small final classes holding their fields
 * directly, with equality and hashing over those fields.
 */
package com.brivivel.android.app.model.ads;

import com.brivivel.android.app.model.Hidden;
import com.fasterxml.jackson.databind.JsonNode;
import java.util.Date;
import com.brivivel.android.app.model.media.Image;
import java.util.List;

/**
 * A sponsored item shown in the event's feed: what it shows (attrs), what it leads to (entities), when it is
 * published and when it moves to the top. Its value classes are generated (AutoValue_Advertisement*).
 */
public abstract class Advertisement {
   public abstract String type();

   public abstract String id();

   public abstract String rev();

   public abstract String targetId();

   public abstract AdAttrs attrs();

   public abstract Hidden hidden();

   public abstract Date createdAt();

   public abstract Entities entities();

   public abstract ScheduledAt scheduledAt();

   public abstract Publish publish();

   public abstract MoveToTop moveTop();

   public abstract int targetPlaceholderIcon();

   public abstract Builder toBuilder();

   public static Builder builder() {
      return new $AutoValue_Advertisement.Builder();
   }

   public abstract static class Builder {
      public abstract Builder type(String type);

      public abstract Builder id(String id);

      public abstract Builder rev(String rev);

      public abstract Builder targetId(String targetId);

      public abstract Builder attrs(AdAttrs attrs);

      public abstract Builder hidden(Hidden hidden);

      public abstract Builder createdAt(Date createdAt);

      public abstract Builder entities(Entities entities);

      public abstract Builder scheduledAt(ScheduledAt scheduledAt);

      public abstract Builder publish(Publish publish);

      public abstract Builder moveTop(MoveToTop moveTop);

      public abstract Builder targetPlaceholderIcon(int targetPlaceholderIcon);

      public abstract Advertisement build();
   }

   public abstract static class AdAttrs {
      public abstract String url();

      public abstract String fileurl();

      public abstract String caption();

      public abstract String button();

      public abstract Image image();

      public abstract List<Image> images();

      public abstract String googlePlay();

      public abstract String sessionId();
   }

   public abstract static class Entities {
      public abstract AdsTarget target();

      /**
       * Kept as a raw Jackson tree, so callers read the default target's JSON fields themselves
       * rather than through a typed class.
       */
      public abstract JsonNode defaultTargetNode();
   }

   public abstract static class MoveToTop {
      public abstract List<Date> dates();
   }

   /**
    * When the advertisement is scheduled to show (null: right away).
    */
   public static final class ScheduledAt {
      /**
       * Either bound may be null, meaning the window is open on that side.
       */
      private final java.util.Date from;
      private final java.util.Date to;

      public ScheduledAt(java.util.Date from, java.util.Date to) {
         this.from = from;
         this.to = to;
      }

      public java.util.Date from() {
         return from;
      }

      public java.util.Date to() {
         return to;
      }

      /** Shows at the given time: not before from, not after to. */
      public boolean isActive(java.util.Date now) {
         // Both bounds are inclusive: with from 10:00 and to 12:00, a now of exactly 12:00 is
         // active and 12:00:01 is not; with both bounds null it is active at any time.
         return (from == null || !now.before(from)) && (to == null || !now.after(to));
      }

      @Override
      public boolean equals(Object o) {
         // Compares bounds with Objects.equals so two null bounds match; Date equality is by
         // millisecond, so different Date objects for the same instant are equal.
         return o instanceof ScheduledAt && java.util.Objects.equals(from, ((ScheduledAt) o).from)
               && java.util.Objects.equals(to, ((ScheduledAt) o).to);
      }

      @Override
      public int hashCode() {
         // Hashes the same two fields equals compares, so equal schedules land in the same hash
         // bucket.
         return java.util.Objects.hash(from, to);
      }
   }

   /**
    * Whether the advertisement is published, and to which feed.
    */
   public static final class Publish {
      private final boolean published;
      private final String feed;

      /**
       * feed may be null; equals and hashCode treat two null feeds as the same.
       */
      public Publish(boolean published, String feed) {
         this.published = published;
         this.feed = feed;
      }

      public boolean published() {
         return published;
      }

      public String feed() {
         return feed;
      }

      @Override
      public boolean equals(Object o) {
         return o instanceof Publish && published == ((Publish) o).published
               && java.util.Objects.equals(feed, ((Publish) o).feed);
      }

      @Override
      public int hashCode() {
         return java.util.Objects.hash(published, feed);
      }
   }
}
