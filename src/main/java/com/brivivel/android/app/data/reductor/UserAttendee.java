/*
 * Holds the signed-in user's attendee record and a reloading flag, and defines the three actions
 * that drive them. actionsCreator is made from ActionsCreator by Actions.from, so reload(),
 * loaded(attendee) and failed(error) give actions typed with the RELOAD, LOADED and FAILED
 * strings. The Reducer starts from initialState(), which has no attendee and is not reloading. It
 * moves between reloading and settled as those actions arrive.
 */
package com.brivivel.android.app.data.reductor;

import b.s.a.j.ActionCreator;

import com.brivivel.android.app.model.attendee.Attendee;
import com.zensarix.reductor.Action;
import com.zensarix.reductor.Actions;

/**
 * The signed-in user's attendee record in an event (value class generated).
 */
public final class UserAttendee {
   private UserAttendee() {
   }

   @ActionCreator
   public interface ActionsCreator {
      String RELOAD = "USER_ATTENDEE_RELOAD";
      String LOADED = "USER_ATTENDEE_LOADED";
      String FAILED = "USER_ATTENDEE_FAILED";

      @ActionCreator.Action(RELOAD)
      Action reload();

      @ActionCreator.Action(LOADED)
      Action loaded(Attendee attendee);

      @ActionCreator.Action(FAILED)
      Action failed(Throwable error);
   }

   public static final ActionsCreator actionsCreator = Actions.from(ActionsCreator.class);

   public static State initialState() {
      return State.builder().attendee(null).reloading(false).build();
   }

   /**
    * A reload marks the state reloading; the loaded attendee replaces the old one; a failed load
    * keeps the old one.
    */
   public static final class Reducer implements com.zensarix.reductor.Reducer<State> {
      @Override
      public State reduce(State state, Action action) {
         // A null state means none has been set yet. Starting from initialState() gives the
         // toBuilder calls below a value to copy.
         if (state == null) {
            state = initialState();
         }
         switch (action.type) {
            case ActionsCreator.RELOAD:
               return state.toBuilder().reloading(true).build();
            case ActionsCreator.LOADED:
               // Clears reloading as well. The attendee is the first value, as passed to loaded().
               return state.toBuilder().attendee((Attendee) action.values[0]).reloading(false).build();
            case ActionsCreator.FAILED:
               // The error value is dropped, since State has no field for it.
               return state.toBuilder().reloading(false).build();
            default:
               return state;
         }
      }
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
