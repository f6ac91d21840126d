package com.brivivel.android.app.data.reductor.meta;

import com.brivivel.android.app.model.profile.Profile;

/**
 * The signed-in user's profile (value class generated).
 */
public final class UserProfile {
   private UserProfile() {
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
