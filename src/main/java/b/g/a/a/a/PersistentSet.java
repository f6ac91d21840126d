/*
 * An immutable set backed by a private LinkedHashSet, so iteration follows insertion order. add
 * copies the elements into a new LinkedHashSet only when the value is new. asSet and iterator
 * expose an unmodifiable view.
 */
package b.g.a.a.a;

import com.github.evvemex.dexx.collection.Set;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * A persistent set: add returns a new set and leaves this one as it was. {@link #EMPTY} is the empty
 * set.
 */
public final class PersistentSet<E> implements Set<E> {

   @SuppressWarnings("rawtypes")
   public static final Set EMPTY = new PersistentSet<>(new LinkedHashSet<>());

   private final java.util.Set<E> items;

   private PersistentSet(java.util.Set<E> items) {
      this.items = items;
   }

   @Override
   public Set<E> add(E value) {
      // Adding a value that is already present returns this very instance with no copy, so adding
      // x twice yields the same object as adding it once.
      if (items.contains(value)) return this;
      LinkedHashSet<E> copy = new LinkedHashSet<>(items);
      copy.add(value);
      return new PersistentSet<>(copy);
   }

   @Override
   public boolean contains(E value) {
      return items.contains(value);
   }

   @Override
   public java.util.Set<E> asSet() {
      return Collections.unmodifiableSet(items);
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
      return asSet().iterator();
   }

   @Override
   public boolean equals(Object o) {
      // Equality compares contents, not order: LinkedHashSet equals follows Set semantics, so
      // {a,b} equals {b,a}.
      return o instanceof PersistentSet && items.equals(((PersistentSet<?>) o).items);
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
