/*
 * Gives Advertisement its concrete final class; the constructor takes the twelve properties in
 * accessor order and forwards them unchanged to $AutoValue_Advertisement.
 */
package com.brivivel.android.app.model.ads;

import com.brivivel.android.app.model.Hidden;
import java.util.Date;

/**
 * The concrete value that $AutoValue_Advertisement.Builder builds.
 */
final class AutoValue_Advertisement extends $AutoValue_Advertisement {
   AutoValue_Advertisement(String type, String id, String rev, String targetId, Advertisement.AdAttrs attrs,
                           Hidden hidden, Date createdAt, Advertisement.Entities entities,
                           Advertisement.ScheduledAt scheduledAt, Advertisement.Publish publish,
                           Advertisement.MoveToTop moveTop, int targetPlaceholderIcon) {
      // Keep this order: the parent takes arguments by position and the first four share the
      // String type.
      super(type, id, rev, targetId, attrs, hidden, createdAt, entities, scheduledAt, publish, moveTop,
            targetPlaceholderIcon);
   }
}
