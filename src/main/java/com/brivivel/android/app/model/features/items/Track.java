package com.brivivel.android.app.model.features.items;

import java.util.Map;

/**
 * A track of a schedule (a color and a title sessions are tagged with). Its value class is generated ($$AutoValue_*).
 */
public abstract class Track {
   public abstract String color();

   public abstract String id();

   public abstract Map<String, Double> priority();

   public abstract String title();

   public abstract String type();

   public static Builder builder() {
      return new $$AutoValue_Track.Builder();
   }

   public abstract static class Builder {
      public abstract Builder color(String color);

      public abstract Builder id(String id);

      public abstract Builder priority(Map<String, Double> priority);

      public abstract Builder title(String title);

      public abstract Builder type(String type);

      public abstract Track build();
   }
}
