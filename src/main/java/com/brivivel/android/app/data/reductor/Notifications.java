/*
 * Declares an event's notifications state in two forms. Cache holds the list in a java.util List
 * with the unread count, read mark, paging cursor and hasNext flag. State holds the same fields
 * with a dexx persistent list, plus a ViewState for loading, the last failed request and the
 * error. State and ViewState get generated builders from builder(), and toBuilder() copies an
 * existing value so one field can change in a new immutable value.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.notifications.Notification;
import java.util.List;

/**
 * The notifications of an event: list, unread count, paging (value classes generated, AutoValue_Notifications_*).
 */
public final class Notifications {
   private Notifications() {
   }

   /**
    * Cache has no view state and no builder. It keeps only the list, the counts and the paging,
    * not whether a load is running or has failed.
    */
   public abstract static class Cache {
      public abstract List<Notification> notifications();

      public abstract int unread();

      public abstract String readMark();

      public abstract String cursor();

      public abstract boolean hasNext();
   }

   public abstract static class State {
      public abstract com.github.evvemex.dexx.collection.List<Notification> notifications();

      public abstract int unread();

      public abstract String readMark();

      public abstract String cursor();

      public abstract boolean hasNext();

      public abstract ViewState viewState();

      public abstract State.Builder toBuilder();

      public static Builder builder() {
         return new AutoValue_Notifications_State.Builder();
      }

      public abstract static class Builder {
         public abstract Builder notifications(com.github.evvemex.dexx.collection.List<Notification> notifications);

         public abstract Builder unread(int unread);

         public abstract Builder readMark(String readMark);

         public abstract Builder cursor(String cursor);

         public abstract Builder hasNext(boolean hasNext);

         public abstract Builder viewState(ViewState viewState);

         public abstract State build();
      }
   }

   public abstract static class ViewState {
      public abstract boolean loading();

      public abstract long lastFailedRequest();

      public abstract Throwable error();

      public abstract ViewState.Builder toBuilder();

      public static Builder builder() {
         return new AutoValue_Notifications_ViewState.Builder();
      }

      public abstract static class Builder {
         public abstract Builder loading(boolean loading);

         public abstract Builder lastFailedRequest(long lastFailedRequest);

         public abstract Builder error(Throwable error);

         public abstract ViewState build();
      }
   }
}
