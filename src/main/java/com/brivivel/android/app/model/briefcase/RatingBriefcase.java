/*
 * Declares the rating record as a Briefcase whose attrs hold the rated target's type and id, the
 * rate, a comment, an anonymous flag and the event; builder() returns the
 * AutoValue_RatingBriefcase builder. Because Builder binds Briefcase.Builder to itself,
 * Briefcase.initialize can set rev, ownerId, hidden and timestamp on it, and attrs is then set on
 * the same chain.
 */
package com.brivivel.android.app.model.briefcase;

import com.brivivel.android.app.model.Hidden;

/**
 * The user's rating (and comment) of a session, speaker or exhibitor.
 */
public abstract class RatingBriefcase extends Briefcase {
   public abstract String id();

   public abstract String rev();

   public abstract String ownerId();

   public abstract String type();

   public abstract Hidden hidden();

   public abstract long timestamp();

   public abstract RatingAttrs attrs();

   public abstract Builder toBuilder();

   public static Builder builder() {
      return new AutoValue_RatingBriefcase.Builder();
   }

   public abstract static class Builder implements Briefcase.Builder<Builder, RatingBriefcase> {
      public abstract Builder id(String id);

      public abstract Builder rev(String rev);

      public abstract Builder ownerId(String ownerId);

      public abstract Builder type(String type);

      public abstract Builder hidden(Hidden hidden);

      public abstract Builder timestamp(long timestamp);

      public abstract Builder attrs(RatingAttrs attrs);

      public abstract RatingBriefcase build();
   }

   public abstract static class RatingAttrs {
      public abstract String targetType();

      public abstract String targetId();

      /**
       * A float, so fractional rates such as 3.5 fit; no range is enforced here.
       */
      public abstract float rate();

      public abstract String comment();

      public abstract boolean anonymous();

      public abstract String event();
   }
}
