/*
 * Holds an immutable local events state: events, the featured order, and the hasHidden and loading
 * flags, kept in dexx List types rather than java.util.List. States are created only through the
 * nested Builder, either empty or seeded by toBuilder(), and build() refuses to produce one until
 * all four properties have been set. equals accepts any LocalEventsState, and hashCode folds the
 * same four properties, so the two agree.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.events.Event;
import com.github.evvemex.dexx.collection.List;

public final class AutoValue_BuilderEvents_LocalEventsState extends BuilderEvents.LocalEventsState {
  private final List<Event> events;
  private final List<String> featuredOrder;
  private final boolean hasHidden;
  private final boolean loading;
  /**
   * Private and unchecked; build() guarantees that every argument is non-null before calling it.
   */
  private AutoValue_BuilderEvents_LocalEventsState(
      List<Event> events, 
      List<String> featuredOrder, 
      boolean hasHidden, 
      boolean loading) {
    this.events = events;
    this.featuredOrder = featuredOrder;
    this.hasHidden = hasHidden;
    this.loading = loading;
  }
  @Override
  public List<Event> events() {
    return events;
  }
  @Override
  public List<String> featuredOrder() {
    return featuredOrder;
  }
  @Override
  public boolean hasHidden() {
    return hasHidden;
  }
  @Override
  public boolean loading() {
    return loading;
  }
  @Override
  public String toString() {
    return new StringBuilder("LocalEventsState{")
          .append("events=").append(events)
          .append(", featuredOrder=").append(featuredOrder)
          .append(", hasHidden=").append(hasHidden)
          .append(", loading=").append(loading)
          .append("}")
        .toString();
  }
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BuilderEvents.LocalEventsState) {
      BuilderEvents.LocalEventsState that = (BuilderEvents.LocalEventsState) o;
      return (this.events.equals(that.events()))
           && (this.featuredOrder.equals(that.featuredOrder()))
           && (this.hasHidden == that.hasHidden())
           && (this.loading == that.loading());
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
    // Booleans hash as 1231 for true and 1237 for false, the same values Boolean.hashCode gives.
    h ^= hasHidden ? 1231 : 1237;
    h *= 1000003;
    h ^= loading ? 1231 : 1237;
    return h;
  }
  @Override
  public BuilderEvents.LocalEventsState.Builder toBuilder() {
    // Copies all four current values into a new builder, so changing only loading, e.g.
    // toBuilder().loading(true).build(), keeps the events, order and hasHidden.
    return new AutoValue_BuilderEvents_LocalEventsState.Builder(this);
  }
  public static final class Builder extends BuilderEvents.LocalEventsState.Builder {
    private List<Event> events;
    private List<String> featuredOrder;
    /**
     * Boxed so that null can mean never set; a primitive would default to false, and build() could
     * not tell an omitted flag from an explicit false.
     */
    private Boolean hasHidden;
    private Boolean loading;
    public Builder() {
    }
    private Builder(BuilderEvents.LocalEventsState source) {
      this.events = source.events();
      this.featuredOrder = source.featuredOrder();
      this.hasHidden = source.hasHidden();
      this.loading = source.loading();
    }
    @Override
    public BuilderEvents.LocalEventsState.Builder events(List<Event> events) {
      if (events == null) {
        throw new NullPointerException("Null events");
      }
      this.events = events;
      return this;
    }
    @Override
    public BuilderEvents.LocalEventsState.Builder featuredOrder(List<String> featuredOrder) {
      if (featuredOrder == null) {
        throw new NullPointerException("Null featuredOrder");
      }
      this.featuredOrder = featuredOrder;
      return this;
    }
    @Override
    public BuilderEvents.LocalEventsState.Builder hasHidden(boolean hasHidden) {
      this.hasHidden = hasHidden;
      return this;
    }
    @Override
    public BuilderEvents.LocalEventsState.Builder loading(boolean loading) {
      this.loading = loading;
      return this;
    }
    @Override
    public BuilderEvents.LocalEventsState build() {
      // Gathers every unset property before throwing; a fresh Builder given only events yields
      // "Missing required properties: featuredOrder hasHidden loading". The two flags must be set
      // explicitly even when they are false.
      String missing = "";
      if (events == null) {
        missing += " events";
      }
      if (featuredOrder == null) {
        missing += " featuredOrder";
      }
      if (hasHidden == null) {
        missing += " hasHidden";
      }
      if (loading == null) {
        missing += " loading";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // hasHidden and loading are unboxed here, which the checks above make safe.
      return new AutoValue_BuilderEvents_LocalEventsState(
          this.events,
          this.featuredOrder,
          this.hasHidden,
          this.loading);
    }
  }
}
