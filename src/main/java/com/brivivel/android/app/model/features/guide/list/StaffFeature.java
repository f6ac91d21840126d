package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Speaker;
import java.util.List;
import java.util.Map;

/**
 * The list of the event's staff, by group. Its value class is generated ($$AutoValue_*).
 */
public abstract class StaffFeature {
   public abstract String type();

   public abstract String id();

   public abstract String name();

   public abstract String icon();

   public abstract String sorting();

   public abstract Map<String, Double> priority();

   public abstract List<Group> groups();

   public abstract List<Speaker> speakers();
}
