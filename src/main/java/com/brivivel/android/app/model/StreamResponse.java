package com.brivivel.android.app.model;

import java.util.List;

/**
 * One page of a paged list from the events server: items, the cursor of the next page, and the total.
 */
public abstract class StreamResponse<T> {
   public abstract List<T> items();

   public abstract String cursor();

   public abstract boolean hasNext();

   public abstract int totalCount();

   public abstract Builder<T> toBuilder();

   public static <T> Builder<T> builder() {
      return new AutoValue_StreamResponse.Builder<>();
   }

   public abstract static class Builder<T> {
      public abstract Builder<T> items(List<T> items);

      public abstract Builder<T> cursor(String cursor);

      public abstract Builder<T> hasNext(boolean hasNext);

      public abstract Builder<T> totalCount(int totalCount);

      public abstract StreamResponse<T> build();
   }
}
