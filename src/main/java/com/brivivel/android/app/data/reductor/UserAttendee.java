package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.attendee.Attendee;

/**
 * The signed-in user's attendee record in an event (value class generated).
 */
public final class UserAttendee {
   private UserAttendee() {
   }

   public abstract static class State {
      public abstract Attendee attendee();

      public abstract boolean reloading();

      public abstract State.Builder toBuilder();

      public static Builder builder() {
         return new AutoValue_UserAttendee_State.Builder();
      }

      public abstract static class Builder {
         public abstract Builder attendee(Attendee attendee);

         public abstract Builder reloading(boolean reloading);

         public abstract State build();
      }
   }
}
