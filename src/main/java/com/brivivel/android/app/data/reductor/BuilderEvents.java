/*
 * Declares the user's own events in two forms. Cache holds plain java.util lists of events and
 * featured order, plus a hidden flag. LocalEventsState holds the same data in dexx persistent
 * lists and adds a loading flag. Only LocalEventsState has a builder, from builder() as the
 * generated AutoValue_BuilderEvents_LocalEventsState.Builder, and toBuilder() for copying it with
 * changes.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.events.Event;
import java.util.List;

/**
 * The user's own events (value classes generated).
 */
public final class BuilderEvents {
   private BuilderEvents() {
   }

   public abstract static class Cache {
      public abstract List<Event> events();

      public abstract List<String> featuredOrder();

      public abstract boolean hasHidden();
   }

   public abstract static class LocalEventsState {
      public abstract com.github.evvemex.dexx.collection.List<Event> events();

      public abstract com.github.evvemex.dexx.collection.List<String> featuredOrder();

      public abstract boolean hasHidden();

      public abstract boolean loading();

      public abstract LocalEventsState.Builder toBuilder();

      public static Builder builder() {
         return new AutoValue_BuilderEvents_LocalEventsState.Builder();
      }

      public abstract static class Builder {
         public abstract Builder events(com.github.evvemex.dexx.collection.List<Event> events);

         public abstract Builder featuredOrder(com.github.evvemex.dexx.collection.List<String> featuredOrder);

         public abstract Builder hasHidden(boolean hasHidden);

         public abstract Builder loading(boolean loading);

         public abstract LocalEventsState build();
      }
   }
}
