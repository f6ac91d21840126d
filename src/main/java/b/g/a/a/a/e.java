package b.g.a.a.a;

import com.github.evvemex.dexx.collection.List;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * A persistent list: {@link #k} appends and returns a new list, leaving this one as it was. {@link #a_4} is the
 * empty list.
 */
public final class e<E> implements List<E> {

   @SuppressWarnings("rawtypes")
   public static final List a_4 = new e<>(new ArrayList<>());

   private final java.util.List<E> items;

   private e(java.util.List<E> items) {
      this.items = items;
   }

   /** The list without its first {@code count} elements. */
   @Override
   public List<E> c(int count) {
      return new e<>(new ArrayList<>(items.subList(Math.min(count, items.size()), items.size())));
   }

   @Override
   public E get(int index) {
      return items.get(index);
   }

   @Override
   public int indexOf(E value) {
      return items.indexOf(value);
   }

   @Override
   public List<E> k(E value) {
      ArrayList<E> copy = new ArrayList<>(items);
      copy.add(value);
      return new e<>(copy);
   }

   @Override
   public List<E> n(int fromIndex, boolean fromInclusive, int toIndex, boolean toInclusive) {
      return new e<>(new ArrayList<>(items.subList(fromInclusive ? fromIndex : fromIndex + 1, toInclusive ? toIndex + 1 : toIndex)));
   }

   @Override
   public java.util.List<E> o() {
      return Collections.unmodifiableList(items);
   }

   @Override
   public int size() {
      return items.size();
   }

   @Override
   public boolean isEmpty() {
      return items.isEmpty();
   }

   @Override
   public Iterator<E> iterator() {
      return o().iterator();
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof e && items.equals(((e<?>) o).items);
   }

   @Override
   public int hashCode() {
      return items.hashCode();
   }

   @Override
   public String toString() {
      return items.toString();
   }
}
