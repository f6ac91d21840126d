/*
 * An immutable list backed by a private ArrayList. Every operation that yields a list (append,
 * drop, range) copies the elements into a fresh ArrayList, so earlier lists never see later
 * changes. Reads go straight to the backing list, and asList and iterator hand out an unmodifiable
 * view.
 */
package b.g.a.a.a;

import com.github.evvemex.dexx.collection.List;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * A persistent list: {@link #append} appends and returns a new list, leaving this one as it was. {@link #EMPTY} is the
 * empty list.
 */
public final class PersistentList<E> implements List<E> {

   @SuppressWarnings("rawtypes")
   public static final List EMPTY = new PersistentList<>(new ArrayList<>());

   private final java.util.List<E> items;

   private PersistentList(java.util.List<E> items) {
      this.items = items;
   }

   /** The list without its first {@code count} elements. */
   @Override
   public List<E> drop(int count) {
      // A count beyond size is clamped, so dropping 5 from a 3-element list gives an empty list. A
      // negative count makes subList throw.
      return new PersistentList<>(new ArrayList<>(items.subList(Math.min(count, items.size()), items.size())));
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
   public List<E> append(E value) {
      ArrayList<E> copy = new ArrayList<>(items);
      copy.add(value);
      return new PersistentList<>(copy);
   }

   @Override
   public List<E> range(int fromIndex, boolean fromInclusive, int toIndex, boolean toInclusive) {
      // Exclusive bounds are turned into subList's half-open range. For example, range(1, false,
      // 3, true) on [a,b,c,d,e] takes indices 2 to 3, giving [c,d].
      return new PersistentList<>(new ArrayList<>(items.subList(fromInclusive ? fromIndex : fromIndex + 1, toInclusive ? toIndex + 1 : toIndex)));
   }

   @Override
   public java.util.List<E> asList() {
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
      return asList().iterator();
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof PersistentList && items.equals(((PersistentList<?>) o).items);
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
