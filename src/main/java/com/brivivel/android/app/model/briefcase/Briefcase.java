package com.brivivel.android.app.model.briefcase;

import com.brivivel.android.app.model.Hidden;

/**
 * A record the user keeps on the events server (a rating, a read mark, a bookmark, a note...).
 * Its kinds are value classes (AutoValue_*Briefcase) built through their builders.
 */
public abstract class Briefcase {
   public abstract String id();

   public abstract String rev();

   public abstract String ownerId();

   public abstract String type();

   public abstract Hidden hidden();

   public abstract long timestamp();

   public abstract Object attrs();

   public abstract Object toBuilder();

   /** Not yet stored on the server: no revision yet. */
   public boolean isLocal() {
      return rev().isEmpty();
   }

   public interface Builder<B extends Builder<B, T>, T extends Briefcase> {
      B id(String id);

      B rev(String rev);

      B ownerId(String ownerId);

      B type(String type);

      B hidden(Hidden hidden);

      B timestamp(long timestamp);

      T build();
   }

   /**
    * Fills the fields a new briefcase takes before the server has seen it: no revision or owner
    * yet, visible, made now. An initialized one (already known to the server) gets revision "1".
    */
   public static void initialize(Builder<?, ?> builder, boolean initialized) {
      builder.rev(initialized ? "1" : "")
            .ownerId("")
            .hidden(Hidden.VISIBLE)
            .timestamp(System.currentTimeMillis());
   }
}
