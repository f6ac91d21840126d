package com.brivivel.android.app.model.features.items;

import java.util.Map;

/**
 * A news feed the event links to. Its value class is generated ($$AutoValue_*).
 */
public abstract class Feed {
   public abstract String title();

   public abstract String url();

   public abstract String type();

   public abstract String id();

   public abstract Map<String, Double> priority();
}
