/*
 * Declares the notification-read record as a Briefcase whose attrs carry only a version, created
 * through builder(), which returns the builder of AutoValue_NotificationReadBriefcase. Builder is
 * typed to itself inside Briefcase.Builder, so the shared setters chain back to it and
 * Briefcase.initialize can prefill the common fields.
 */
package com.brivivel.android.app.model.briefcase;

import com.brivivel.android.app.model.Hidden;

/**
 * Marks the notifications read up to a version.
 */
public abstract class NotificationReadBriefcase extends Briefcase {
   public abstract String id();

   public abstract String rev();

   public abstract String ownerId();

   public abstract String type();

   public abstract Hidden hidden();

   public abstract long timestamp();

   public abstract NotificationReadAttrs attrs();

   /**
    * Overrides Briefcase's Object toBuilder with this Builder, giving a typed builder for making a
    * changed copy.
    */
   public abstract Builder toBuilder();

   public static Builder builder() {
      return new AutoValue_NotificationReadBriefcase.Builder();
   }

   public abstract static class Builder implements Briefcase.Builder<Builder, NotificationReadBriefcase> {
      public abstract Builder id(String id);

      public abstract Builder rev(String rev);

      public abstract Builder ownerId(String ownerId);

      public abstract Builder type(String type);

      public abstract Builder hidden(Hidden hidden);

      public abstract Builder timestamp(long timestamp);

      public abstract Builder attrs(NotificationReadAttrs attrs);

      public abstract NotificationReadBriefcase build();
   }

   public abstract static class NotificationReadAttrs {
      public abstract String version();
   }
}
