/*
 * Concrete final Group value whose constructor forwards name, id, type, priority and the primitive
 * int iconId unchanged to $$AutoValue_Group.
 */
package com.brivivel.android.app.model.features.items;

import java.util.Map;

/**
 * The concrete value that $$AutoValue_Group.Builder builds.
 */
final class AutoValue_Group extends $$AutoValue_Group {
   AutoValue_Group(String name, String id, String type, Map<String, Double> priority, int iconId) {
      super(name, id, type, priority, iconId);
   }
}
