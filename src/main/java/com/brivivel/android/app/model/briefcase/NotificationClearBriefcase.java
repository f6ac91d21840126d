/*
 * Declares the notification-clear record as a Briefcase whose attrs carry the version and event,
 * built through the builder of AutoValue_NotificationClearBriefcase. Its Builder implements
 * Briefcase.Builder typed to itself, so Briefcase.initialize can fill rev, ownerId, hidden and
 * timestamp and the chain still returns this builder for setting id, type and attrs before build.
 */
package com.brivivel.android.app.model.briefcase;

import com.brivivel.android.app.model.Hidden;

/**
 * Clears the notifications of an event up to a version.
 */
public abstract class NotificationClearBriefcase extends Briefcase {
   public abstract String id();

   public abstract String rev();

   public abstract String ownerId();

   public abstract String type();

   public abstract Hidden hidden();

   public abstract long timestamp();

   /**
    * Narrows Briefcase's Object attrs to the clear-specific attributes, so callers get version and
    * event without a cast.
    */
   public abstract NotificationClearAttrs attrs();

   public abstract Builder toBuilder();

   public static Builder builder() {
      return new AutoValue_NotificationClearBriefcase.Builder();
   }

   public abstract static class Builder implements Briefcase.Builder<Builder, NotificationClearBriefcase> {
      public abstract Builder id(String id);

      public abstract Builder rev(String rev);

      public abstract Builder ownerId(String ownerId);

      public abstract Builder type(String type);

      public abstract Builder hidden(Hidden hidden);

      public abstract Builder timestamp(long timestamp);

      public abstract Builder attrs(NotificationClearAttrs attrs);

      public abstract NotificationClearBriefcase build();
   }

   public abstract static class NotificationClearAttrs {
      public abstract String version();

      public abstract String event();
   }
}
