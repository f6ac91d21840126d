/*
 * Declares the event's look as immutable values. Colors groups four int colors, Cache keeps those
 * colors with the Appearance, and State adds a hasData flag. Colors is made in one step through
 * create, while State is built through its generated builder or copied with toBuilder.
 */
package com.brivivel.android.app.data.reductor.meta;

import com.brivivel.android.app.model.config.Appearance;

/**
 * The event's look. Its value classes are generated (AutoValue_AppearanceSettings_*).
 */
public final class AppearanceSettings {
   private AppearanceSettings() {
   }

   /**
    * The colors screens paint their bars with.
    */
   public abstract static class Colors {
      public abstract int background();

      public abstract int foreground();

      public abstract int text();

      public abstract int subtitle();

      /**
       * The arguments go in the order background, foreground, text, subtitle. All four share one
       * type, so swapping two of them still compiles.
       */
      public static Colors create(int background, int foreground, int text, int subtitle) {
         return new AutoValue_AppearanceSettings_Colors(background, foreground, text, subtitle);
      }
   }

   public abstract static class Cache {
      public abstract Colors colors();

      public abstract Appearance appearance();
   }

   public abstract static class State {
      public abstract Colors colors();

      public abstract boolean hasData();

      public abstract Appearance appearance();

      public abstract State.Builder toBuilder();

      public static Builder builder() {
         return new AutoValue_AppearanceSettings_State.Builder();
      }

      public abstract static class Builder {
         public abstract Builder colors(Colors colors);

         public abstract Builder hasData(boolean hasData);

         public abstract Builder appearance(Appearance appearance);

         public abstract State build();
      }
   }
}
