/*
 * Keeps the signed-in user's profile and whether a reload is in progress. Actions come from an
 * interface whose methods are tied by annotation to the type strings the reducer switches on.
 * RELOAD raises the flag, LOADED stores the profile and lowers the flag, and FAILED only lowers
 * it. ENABLE_SETTING writes one setting into a rebuilt copy of the profile.
 */
package com.brivivel.android.app.data.reductor.meta;

import b.s.a.j.ActionCreator;

import com.brivivel.android.app.model.profile.Profile;
import com.zensarix.reductor.Action;
import com.zensarix.reductor.Actions;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's profile (value class generated).
 */
public final class UserProfile {
   private UserProfile() {
   }

   @ActionCreator
   public interface ActionsCreator {
      String RELOAD = "USER_PROFILE_RELOAD";
      String LOADED = "USER_PROFILE_LOADED";
      String FAILED = "USER_PROFILE_FAILED";
      String ENABLE_SETTING = "USER_PROFILE_ENABLE_SETTING";

      @ActionCreator.Action(RELOAD)
      Action reload();

      @ActionCreator.Action(LOADED)
      Action loaded(Profile profile);

      @ActionCreator.Action(FAILED)
      Action failed(Throwable error);

      /** Sets the profile setting [name] to "true" or "false". */
      @ActionCreator.Action(ENABLE_SETTING)
      Action enableSetting(String name, boolean enable);
   }

   /**
    * Built from the interface, so each method yields an Action whose type is the string in its
    * annotation.
    */
   public static final ActionsCreator actionsCreator = Actions.from(ActionsCreator.class);

   public static State initialState() {
      // There is no profile until the first LOADED, so a profile of null means nothing has loaded
      // yet.
      return State.builder().profile(null).reloading(false).build();
   }

   public static final class Reducer implements com.zensarix.reductor.Reducer<State> {
      @Override
      public State reduce(State state, Action action) {
         if (state == null) {
            state = initialState();
         }
         switch (action.type) {
            case ActionsCreator.RELOAD:
               return state.toBuilder().reloading(true).build();
            case ActionsCreator.LOADED:
               return state.toBuilder().profile((Profile) action.values[0]).reloading(false).build();
            case ActionsCreator.FAILED:
               // A failed reload keeps the last loaded profile, so screens go on showing it.
               return state.toBuilder().reloading(false).build();
            case ActionsCreator.ENABLE_SETTING: {
               Profile profile = state.profile();
               // With no profile loaded, the setting is dropped and the same state is returned.
               if (profile == null) {
                  return state;
               }
               // Edits a new HashMap rather than the profile's own settings, so the earlier state
               // keeps its values.
               Map<String, String> settings = new HashMap<>(profile.settings());
               // String.valueOf turns the Boolean into "true" or "false" and overwrites any
               // earlier value for that name. Example: enableSetting("x", false) stores x =
               // "false".
               settings.put((String) action.values[0], String.valueOf(action.values[1]));
               // Every other profile field is carried over as is, and the reloading flag is left
               // untouched.
               return state.toBuilder().profile(new Profile(profile.getId(), profile.getFirstName(), profile.getLastName(),
                     profile.getEmail(), profile.social(), settings)).build();
            }
            default:
               return state;
         }
      }
   }

   public abstract static class State {
      public abstract Profile profile();

      public abstract boolean reloading();

      public abstract State.Builder toBuilder();

      public static Builder builder() {
         return new AutoValue_UserProfile_State.Builder();
      }

      public abstract static class Builder {
         public abstract Builder profile(Profile profile);

         public abstract Builder reloading(boolean reloading);

         public abstract State build();
      }
   }
}
