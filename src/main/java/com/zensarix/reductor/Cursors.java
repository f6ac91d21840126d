package com.zensarix.reductor;

import java.util.Objects;

/**
 * Cursors derived from other cursors.
 */
public final class Cursors {
   private Cursors() {
   }

   public interface Mapper<T, R> {
      R map(T value);
   }

   /**
    * A cursor over a part of another cursor's state. Listeners hear only when the part changes.
    */
   public static <T, R> Cursor<R> map(final Cursor<T> source, final Mapper<T, R> mapper) {
      return new Cursor<R>() {
         @Override
         public R getState() {
            return mapper.map(source.getState());
         }

         @Override
         public Cancelable subscribe(final StateChangeListener<R> listener) {
            final Object[] last = {getState()};
            return source.subscribe(state -> {
               R value = mapper.map(state);
               if (!Objects.equals(value, last[0])) {
                  last[0] = value;
                  listener.onStateChanged(value);
               }
            });
         }
      };
   }
}
