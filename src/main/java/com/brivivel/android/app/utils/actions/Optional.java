/*
 * Wraps one value or none, so streams that carry no nulls can still pass an absence. ofNullable
 * maps null to one shared empty instance, get throws NoSuchElementException on it, and equals and
 * hashCode follow the wrapped value.
 */
package com.brivivel.android.app.utils.actions;

import java.util.NoSuchElementException;

/**
 * A value that may be absent (usable in Rx streams, which carry no nulls).
 */
public final class Optional<T> {
   private static final Optional<?> EMPTY = new Optional<>(null);

   private final T value;

   private Optional(T value) {
      this.value = value;
   }

   @SuppressWarnings("unchecked")
   public static <T> Optional<T> empty() {
      // The unchecked cast is sound because the shared empty instance holds no value of any type.
      return (Optional<T>) EMPTY;
   }

   public static <T> Optional<T> ofNullable(T value) {
      return value == null ? empty() : new Optional<>(value);
   }

   public boolean isPresent() {
      return value != null;
   }

   public T get() {
      if (value == null) {
         throw new NoSuchElementException("No value present");
      }
      return value;
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof Optional && (value == null ? ((Optional<?>) o).value == null : value.equals(((Optional<?>) o).value));
   }

   @Override
   public int hashCode() {
      return value == null ? 0 : value.hashCode();
   }

   @Override
   public String toString() {
      return value == null ? "Optional.empty" : "Optional[" + value + "]";
   }
}
