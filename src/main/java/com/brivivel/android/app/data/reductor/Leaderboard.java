/*
 * Declares the leaderboard state: its attendees and a ViewState with loading, error and
 * initialized flags. State and ViewState are both abstract. Their builder() methods return
 * generated AutoValue builders, and toBuilder() copies a value into a builder, so a single field
 * such as isLoading can change in a new immutable value.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.attendee.LeaderboardAttendee;
import java.util.List;

/**
 * The event's leaderboard (value classes generated).
 */
public final class Leaderboard {
   private Leaderboard() {
   }

   public abstract static class State {
      public abstract List<LeaderboardAttendee> items();

      public abstract ViewState viewState();

      public abstract State.Builder toBuilder();

      public static Builder builder() {
         return new AutoValue_Leaderboard_State.Builder();
      }

      public abstract static class Builder {
         public abstract Builder items(List<LeaderboardAttendee> items);

         public abstract Builder viewState(ViewState viewState);

         public abstract State build();
      }
   }

   public abstract static class ViewState {
      public abstract boolean isLoading();

      public abstract Throwable error();

      /**
       * Kept apart from isLoading and from items, so "not loaded yet" and "loaded with no items"
       * are distinct states.
       */
      public abstract boolean isInitialized();

      public abstract ViewState.Builder toBuilder();

      public static Builder builder() {
         return new AutoValue_Leaderboard_ViewState.Builder();
      }

      public abstract static class Builder {
         public abstract Builder isLoading(boolean isLoading);

         public abstract Builder error(Throwable error);

         public abstract Builder isInitialized(boolean isInitialized);

         public abstract ViewState build();
      }
   }
}
