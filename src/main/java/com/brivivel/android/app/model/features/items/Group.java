package com.brivivel.android.app.model.features.items;

import java.util.Map;

/**
 * A group that lists of people or organizations are sorted into. Its value class is generated ($$AutoValue_*).
 */
public abstract class Group {
   public abstract String name();

   public abstract String id();

   public abstract String type();

   public abstract Map<String, Double> priority();

   public abstract int iconId();

   public abstract Builder toBuilder();

   public static Builder builder() {
      return new $$AutoValue_Group.Builder();
   }

   public abstract static class Builder {
      public abstract Builder name(String name);

      public abstract Builder id(String id);

      public abstract Builder type(String type);

      public abstract Builder priority(Map<String, Double> priority);

      public abstract Builder iconId(int iconId);

      public abstract Group build();
   }
}
