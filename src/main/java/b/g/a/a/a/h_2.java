package b.g.a.a.a;

import java.util.Objects;

/**
 * A key and its value (dexx Pair).
 */
public final class h_2<K, V> {
   public final K a;
   public final V b;

   public h_2(K key, V value) {
      this.a = key;
      this.b = value;
   }

   public K a() {
      return a;
   }

   public V b() {
      return b;
   }

   @Override
   public boolean equals(Object o) {
      if (!(o instanceof h_2)) return false;
      h_2<?, ?> other = (h_2<?, ?>) o;
      return Objects.equals(a, other.a) && Objects.equals(b, other.b);
   }

   @Override
   public int hashCode() {
      return Objects.hash(a, b);
   }

   @Override
   public String toString() {
      return "(" + a + ", " + b + ")";
   }
}
