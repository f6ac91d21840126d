package com.brivivel.android.app.data.reductor.meta;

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

      public static Colors create(int background, int foreground, int text, int subtitle) {
         return new AutoValue_AppearanceSettings_Colors(background, foreground, text, subtitle);
      }
   }
}
