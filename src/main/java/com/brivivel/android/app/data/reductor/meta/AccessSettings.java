/*
 * Declares the state for an event behind an access code: the access hash, the access flag, and a
 * ViewState with a checkAccess flag. AccessCache keeps only the hash and the access flag, with no
 * view state. State's builder is the generated AutoValue_AccessSettings_State.Builder. ViewState's
 * builder comes from $AutoValue_AccessSettings_ViewState, whose concrete subclass is
 * AutoValue_AccessSettings_ViewState.
 */
package com.brivivel.android.app.data.reductor.meta;


/**
 * Access to an event behind a code (value classes generated).
 */
public final class AccessSettings {
   private AccessSettings() {
   }

   public abstract static class AccessCache {
      public abstract String accessHash();

      public abstract boolean access();
   }

   public abstract static class State {
      public abstract String accessHash();

      public abstract boolean access();

      public abstract ViewState viewState();

      public abstract State.Builder toBuilder();

      public static Builder builder() {
         return new AutoValue_AccessSettings_State.Builder();
      }

      public abstract static class Builder {
         public abstract Builder accessHash(String accessHash);

         public abstract Builder access(boolean access);

         public abstract Builder viewState(ViewState viewState);

         public abstract State build();
      }
   }

   public abstract static class ViewState {
      public abstract boolean checkAccess();

      public abstract ViewState.Builder toBuilder();

      public static Builder builder() {
         return new $AutoValue_AccessSettings_ViewState.Builder();
      }

      public abstract static class Builder {
         public abstract Builder checkAccess(boolean checkAccess);

         public abstract ViewState build();
      }
   }
}
