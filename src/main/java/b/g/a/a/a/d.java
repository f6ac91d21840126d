package b.g.a.a.a;

import com.github.evvemex.dexx.collection.Set;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * A persistent set: add returns a new set and leaves this one as it was. {@link #a_4} is the empty
 * set.
 */
public final class d<E> implements Set<E> {

   @SuppressWarnings("rawtypes")
   public static final Set a_4 = new d<>(new LinkedHashSet<>());

   private final java.util.Set<E> items;

   private d(java.util.Set<E> items) {
      this.items = items;
   }

   @Override
   public Set<E> add(E value) {
      if (items.contains(value)) return this;
      LinkedHashSet<E> copy = new LinkedHashSet<>(items);
      copy.add(value);
      return new d<>(copy);
   }

   @Override
   public boolean contains(E value) {
      return items.contains(value);
   }

   @Override
   public java.util.Set<E> g() {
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
      return g().iterator();
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof d && items.equals(((d<?>) o).items);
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
