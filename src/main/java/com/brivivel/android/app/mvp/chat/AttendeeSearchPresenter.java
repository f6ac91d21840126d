package com.brivivel.android.app.mvp.chat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters;
import com.brivivel.android.app.model.attendee.AttendeeFilter;
import com.brivivel.android.app.model.attendee.AttendeeSearchResult;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.AttendeesProvider;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The attendee search of the people picker: a phrase and a filter give the first page of
 * attendees, scrolling down loads the next ones; the filters the event offers are handed to the
 * filter screen.
 */
public class AttendeeSearchPresenter extends BasePresenter<AttendeeSearchPresenter.View> {

   public interface View {
      void onAttendeesLoading(boolean loading);

      void onAttendeesLoadingMore(boolean loading);

      /**
       * All attendees loaded so far for the phrase; [totalCount] match in all. Headers are shown for
       * the whole list (no phrase).
       */
      void onAttendeesLoaded(List<Attendee> attendees, int totalCount, boolean showHeaders);

      void onAttendeesLoadingError(Throwable error);

      void onFilteringEnabled(boolean enabled);

      void onFilterApplied(@Nullable AttendeeFilter appliedFilter);

      void onSelectFilter(@Nullable AttendeeAvailableFilters availableFilters, @Nullable AttendeeFilter appliedFilter);
   }

   /** Attendees asked for at once. */
   public static final int PAGE_SIZE = 50;

   private final AttendeesProvider attendeesProvider;

   @Nullable
   private CompositeDisposable cs;
   @Nullable
   private Disposable loading;
   @Nullable
   private String phrase;
   @Nullable
   private String conversationId;
   private AttendeeFilter filter = new AttendeeFilter();
   @Nullable
   private AttendeeAvailableFilters availableFilters;
   private final List<Attendee> loaded = new ArrayList<>();
   private int totalCount;

   public AttendeeSearchPresenter(AttendeesProvider attendeesProvider) {
      this.attendeesProvider = attendeesProvider;
   }

   @Override
   protected void attach(@Nullable View view, @NonNull CompositeDisposable cs) {
      this.cs = cs;
      // The view loses what it showed with its last detach: the next search starts over.
      phrase = null;
      if (view != null) {
         view.onFilterApplied(filter);
         if (availableFilters != null) {
            view.onFilteringEnabled(!availableFilters.getFilters().isEmpty());
         }
      }
   }

   /** People already in this chat are left out of the results. */
   public void setConversationId(@Nullable String conversationId) {
      this.conversationId = conversationId;
   }

   /**
    * Searches for [searchPhrase]; the same phrase again is searched only when [force] is set.
    */
   public void search(@NonNull String searchPhrase, boolean force) {
      if (!force && searchPhrase.equals(phrase)) {
         return;
      }
      phrase = searchPhrase;
      load(true);
   }

   /** The next page, when there is one and nothing is loading. */
   public void loadMore() {
      if (phrase == null || loading != null || loaded.size() >= totalCount) {
         return;
      }
      load(false);
   }

   /** Opens the filter screen with the filters offered and the one applied. */
   public void selectFilter() {
      View view = getView();
      if (view != null) {
         view.onSelectFilter(availableFilters, filter);
      }
   }

   /** A new filter (an empty one clears all) starts the search over. */
   public void applyFilter(@Nullable AttendeeFilter appliedFilter) {
      filter = appliedFilter == null ? new AttendeeFilter() : appliedFilter;
      View view = getView();
      if (view != null) {
         view.onFilterApplied(filter);
      }
      if (phrase != null) {
         load(true);
      }
   }

   private void load(boolean fromStart) {
      CompositeDisposable disposables = cs;
      if (disposables == null || phrase == null) {
         return;
      }
      if (loading != null) {
         loading.dispose();
         loading = null;
      }
      View view = getView();
      if (view != null) {
         if (fromStart) {
            view.onAttendeesLoading(true);
         } else {
            view.onAttendeesLoadingMore(true);
         }
      }
      String searched = phrase;
      int offset = fromStart ? 0 : loaded.size();
      loading = attendeesProvider.search(searched, filter, conversationId, offset, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(() -> {
               View v = getView();
               if (v != null) {
                  if (fromStart) {
                     v.onAttendeesLoading(false);
                  } else {
                     v.onAttendeesLoadingMore(false);
                  }
               }
            })
            .subscribe(result -> onLoaded(result, fromStart, searched), this::onError);
      disposables.add(loading);
   }

   private void onLoaded(AttendeeSearchResult result, boolean fromStart, String searched) {
      loading = null;
      if (fromStart) {
         loaded.clear();
      }
      loaded.addAll(result.getAttendees());
      totalCount = result.getTotalCount();
      boolean hadFilters = availableFilters != null && !availableFilters.getFilters().isEmpty();
      availableFilters = result.getAvailableFilters();
      View view = getView();
      if (view == null) {
         return;
      }
      if (fromStart || hadFilters != !availableFilters.getFilters().isEmpty()) {
         view.onFilteringEnabled(!availableFilters.getFilters().isEmpty());
      }
      view.onAttendeesLoaded(new ArrayList<>(loaded), totalCount, searched.trim().isEmpty());
   }

   private void onError(Throwable error) {
      loading = null;
      View view = getView();
      if (view != null) {
         view.onAttendeesLoadingError(error);
      }
   }
}
