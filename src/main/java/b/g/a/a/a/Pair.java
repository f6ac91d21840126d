/*
 * An immutable key and value holder, used by the persistent map's iterator. Equality and hash come
 * from both components, and nulls are allowed.
 */
package b.g.a.a.a;

import java.util.Objects;

/**
 * A key and its value (dexx Pair).
 */
public final class Pair<K, V> {
   public final K component1;
   public final V component2;

   public Pair(K key, V value) {
      this.component1 = key;
      this.component2 = value;
   }

   public K component1() {
      return component1;
   }

   public V component2() {
      return component2;
   }

   @Override
   public boolean equals(Object o) {
      // Any Pair matches whatever its type arguments are. Both components are compared with
      // Objects.equals, so two nulls are equal.
      if (!(o instanceof Pair)) return false;
      Pair<?, ?> other = (Pair<?, ?>) o;
      return Objects.equals(component1, other.component1) && Objects.equals(component2, other.component2);
   }

   @Override
   public int hashCode() {
      return Objects.hash(component1, component2);
   }

   @Override
   public String toString() {
      return "(" + component1 + ", " + component2 + ")";
   }
}
