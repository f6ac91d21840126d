/*
 * Holds one schedule session as a value type. Its start and end are zone-less LocalDateTime values
 * whose zone comes from settings().zoneId(), and startTimeRelativeTo uses that zone to shift a
 * start into another one. The nested Builder, from builder() or toBuilder(), gathers values until
 * build() returns the generated instance. Settings declares accessors only.
 */
package com.brivivel.android.app.model.features.items;

import java.util.List;
import java.util.Map;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

/**
 * A session of a schedule. Its value class is generated ($$AutoValue_*).
 */
public abstract class Session {
   /**
    * This is the wall time in the schedule's zone. With a schedule zone of UTC+2 and a target of
    * UTC, a 10:00 start comes out as 08:00 through startTimeRelativeTo. When settings() is null,
    * the start is taken as already in the target zone.
    */
   public abstract LocalDateTime startTime();

   public abstract LocalDateTime endTime();

   public abstract List<String> track();

   public abstract List<String> speakers();

   public abstract List<String> sponsoredBy();

   public abstract List<FileItem> files();

   public abstract String location();

   public abstract String title();

   public abstract String type();

   public abstract String id();

   public abstract String description();

   public abstract Map<String, Double> priority();

   public abstract Settings settings();

   /**
    * isEmpty on this list checks only streams. A session with meeting urls or web streams but no
    * stream entries therefore still counts as empty.
    */
   public abstract SessionStreamList video();

   public abstract Builder toBuilder();

   public static Builder builder() {
      return new $$AutoValue_Session.Builder();
   }

   public abstract static class Builder {
      public abstract Builder startTime(LocalDateTime startTime);

      public abstract Builder endTime(LocalDateTime endTime);

      public abstract Builder track(List<String> track);

      public abstract Builder speakers(List<String> speakers);

      public abstract Builder sponsoredBy(List<String> sponsoredBy);

      public abstract Builder files(List<FileItem> files);

      public abstract Builder location(String location);

      public abstract Builder title(String title);

      public abstract Builder type(String type);

      public abstract Builder id(String id);

      public abstract Builder description(String description);

      public abstract Builder priority(Map<String, Double> priority);

      public abstract Builder settings(Settings settings);

      public abstract Builder video(SessionStreamList video);

      public abstract Session build();
   }

   public abstract static class Settings {
      public abstract ZoneId zoneId();

      public abstract String featureId();

      public abstract String featureName();

      public abstract List<Track> trackList();

      public abstract boolean multiTracks();

      public abstract boolean personalized();
   }
}
