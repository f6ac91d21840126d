/*
 * Declares the shape of an event's attendee-list state: the attendees loaded so far, the sorting
 * and paging cursor, the filters on offer, and a ViewState for loading and error. State and its
 * Builder are abstract. builder() returns the generated AutoValue_Attendees_State.Builder, and
 * toBuilder() gives a builder prefilled from an existing state, so one field can change while the
 * result stays a new immutable value. ViewState is written by hand with value equality.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters;

/**
 * The attendee list of an event with its sorting, paging and filters (value class generated).
 */
public final class Attendees {
   /**
    * There are no instances; the class only groups the nested types.
    */
   private Attendees() {
   }

   public abstract static class State {
      public abstract com.github.evvemex.dexx.collection.List<Attendee> attendees();

      public abstract String sorting();

      public abstract String cursor();

      public abstract AttendeeAvailableFilters attendeeAvailableFilters();

      public abstract ViewState viewState();

      public abstract State.Builder toBuilder();

      public static Builder builder() {
         return new AutoValue_Attendees_State.Builder();
      }

      public abstract static class Builder {
         public abstract Builder attendees(com.github.evvemex.dexx.collection.List<Attendee> attendees);

         public abstract Builder sorting(String sorting);

         public abstract Builder cursor(String cursor);

         public abstract Builder attendeeAvailableFilters(AttendeeAvailableFilters attendeeAvailableFilters);

         public abstract Builder viewState(ViewState viewState);

         public abstract State build();
      }
   }

   /**
    * Whether the list is loading and the last load's error (null when it did not fail).
    */
   public static final class ViewState {
      private final boolean loading;
      private final Throwable error;

      public ViewState(boolean loading, Throwable error) {
         this.loading = loading;
         this.error = error;
      }

      public boolean loading() {
         return loading;
      }

      public Throwable error() {
         return error;
      }

      @Override
      public boolean equals(Object o) {
         if (!(o instanceof ViewState)) {
            return false;
         }
         ViewState that = (ViewState) o;
         // Throwable does not override equals, so two errors match only when they are the same
         // instance. Two null errors match.
         return loading == that.loading && (error == null ? that.error == null : error.equals(that.error));
      }

      @Override
      public int hashCode() {
         // 1231 and 1237 are the values Boolean.hashCode gives for true and false. States that are
         // equal by equals therefore always get equal hashes.
         return (loading ? 1231 : 1237) * 31 + (error == null ? 0 : error.hashCode());
      }

      @Override
      public String toString() {
         return "ViewState{loading=" + loading + ", error=" + error + "}";
      }
   }
}
