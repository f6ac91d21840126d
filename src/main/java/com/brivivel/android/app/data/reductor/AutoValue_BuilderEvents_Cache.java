/*
 * Holds an immutable cache of events, the featured order as strings and a hasHidden flag. The
 * public constructor is the only way to create one and rejects null lists, and the JsonProperty
 * annotations fix the JSON key Jackson uses for each accessor.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.events.Event;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class AutoValue_BuilderEvents_Cache extends BuilderEvents.Cache {
  private final List<Event> events;
  private final List<String> featuredOrder;
  private final boolean hasHidden;
  public AutoValue_BuilderEvents_Cache(
      List<Event> events, 
      List<String> featuredOrder, 
      boolean hasHidden) {
    // Both lists are required; a null fails here rather than later in equals or hashCode, which
    // call them without checks.
    if (events == null) {
      throw new NullPointerException("Null events");
    }
    this.events = events;
    if (featuredOrder == null) {
      throw new NullPointerException("Null featuredOrder");
    }
    this.featuredOrder = featuredOrder;
    this.hasHidden = hasHidden;
  }
  @JsonProperty(value = "events")
  @Override
  public List<Event> events() {
    return events;
  }
  @JsonProperty(value = "featuredOrder")
  @Override
  public List<String> featuredOrder() {
    return featuredOrder;
  }
  @JsonProperty(value = "hasHidden")
  @Override
  public boolean hasHidden() {
    return hasHidden;
  }
  @Override
  public String toString() {
    return new StringBuilder("Cache{")
          .append("events=").append(events)
          .append(", featuredOrder=").append(featuredOrder)
          .append(", hasHidden=").append(hasHidden)
          .append("}")
        .toString();
  }
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any BuilderEvents.Cache with equal lists and the same flag, comparing through
    // accessors.
    if (o instanceof BuilderEvents.Cache) {
      BuilderEvents.Cache that = (BuilderEvents.Cache) o;
      return (this.events.equals(that.events()))
           && (this.featuredOrder.equals(that.featuredOrder()))
           && (this.hasHidden == that.hasHidden());
    }
    return false;
  }
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= events.hashCode();
    h *= 1000003;
    h ^= featuredOrder.hashCode();
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h ^= hasHidden ? 1231 : 1237;
    return h;
  }
}
