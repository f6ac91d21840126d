/*
 * Declares the user's briefcase list, with a ViewState holding one sync flag. State is built
 * through its generated builder and copied with toBuilder to change one field. ViewState has a
 * builder but no toBuilder, so changing its flag means building a new ViewState from builder().
 */
package com.brivivel.android.app.data.reductor.meta;

import com.brivivel.android.app.model.briefcase.Briefcase;
import java.util.List;

/**
 * The user's briefcases (bookmarks, notes, ratings) and their sync flag (value classes generated).
 */
public final class Briefcases {
   private Briefcases() {
   }

   public abstract static class State {
      public abstract List<Briefcase> briefcases();

      public abstract ViewState viewState();

      public abstract State.Builder toBuilder();

      public static Builder builder() {
         return new AutoValue_Briefcases_State.Builder();
      }

      public abstract static class Builder {
         public abstract Builder briefcases(List<Briefcase> briefcases);

         public abstract Builder viewState(ViewState viewState);

         public abstract State build();
      }
   }

   public abstract static class ViewState {
      public abstract boolean sync();

      public static Builder builder() {
         return new AutoValue_Briefcases_ViewState.Builder();
      }

      public abstract static class Builder {
         public abstract Builder sync(boolean sync);

         public abstract ViewState build();
      }
   }
}
