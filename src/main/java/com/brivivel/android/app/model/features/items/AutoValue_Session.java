/*
 * Concrete final Session value whose constructor forwards fourteen properties unchanged to
 * $$AutoValue_Session.
 */
package com.brivivel.android.app.model.features.items;

import java.util.List;
import java.util.Map;
import org.threeten.bp.LocalDateTime;

/**
 * The concrete value that $$AutoValue_Session.Builder builds.
 */
final class AutoValue_Session extends $$AutoValue_Session {
   /**
    * startTime and endTime are threetenbp LocalDateTime values, which carry no zone or offset.
    * track, speakers and sponsoredBy are lists of strings, not objects.
    */
   AutoValue_Session(LocalDateTime startTime, LocalDateTime endTime, List<String> track, List<String> speakers, List<String> sponsoredBy, List<FileItem> files, String location, String title, String type, String id, String description, Map<String, Double> priority, Settings settings, SessionStreamList video) {
      super(startTime, endTime, track, speakers, sponsoredBy, files, location, title, type, id, description, priority, settings, video);
   }
}
