package com.brivivel.android.app.model.features.items;

import org.threeten.bp.ZoneId;

/**
 * A session of a schedule. Its value class is generated ($$AutoValue_Session).
 */
public abstract class Session {

   public abstract String id();

   public abstract String title();

   public abstract Settings settings();

   /**
    * Where the session belongs and in which zone its times are given.
    */
   public abstract static class Settings {
      public abstract ZoneId zoneId();

      public abstract String featureId();

      public abstract String featureName();
   }
}
