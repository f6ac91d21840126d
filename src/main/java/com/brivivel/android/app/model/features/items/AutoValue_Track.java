/*
 * Concrete final Track value whose constructor forwards color, title, type, id and priority
 * unchanged to $$AutoValue_Track.
 */
package com.brivivel.android.app.model.features.items;

import java.util.Map;

/**
 * The concrete value that $$AutoValue_Track.Builder builds.
 */
final class AutoValue_Track extends $$AutoValue_Track {
   AutoValue_Track(String color, String title, String type, String id, Map<String, Double> priority) {
      super(color, title, type, id, priority);
   }
}
