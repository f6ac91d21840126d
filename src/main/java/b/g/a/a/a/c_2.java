package b.g.a.a.a;

import com.github.evvemex.dexx.collection.Map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A persistent map: put returns a new map and leaves this one as it was. {@link #a_4} is the empty
 * map.
 */
public final class c_2<K, V> implements Map<K, V> {

   @SuppressWarnings("rawtypes")
   public static final Map a_4 = new c_2<>(new LinkedHashMap<>());

   private final java.util.Map<K, V> items;

   private c_2(java.util.Map<K, V> items) {
      this.items = items;
   }

   @Override
   public java.util.Map<K, V> a() {
      return Collections.unmodifiableMap(items);
   }

   @Override
   public boolean containsKey(K key) {
      return items.containsKey(key);
   }

   @Override
   public f_2<K> f() {
      return new Items<>(new ArrayList<>(items.keySet()));
   }

   @Override
   public V get(K key) {
      return items.get(key);
   }

   @Override
   public Map<K, V> put(K key, V value) {
      LinkedHashMap<K, V> copy = new LinkedHashMap<>(items);
      copy.put(key, value);
      return new c_2<>(copy);
   }

   @Override
   public f_2<V> values() {
      return new Items<>(new ArrayList<>(items.values()));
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
   public Iterator<h_2<K, V>> iterator() {
      List<h_2<K, V>> pairs = new ArrayList<>();
      for (java.util.Map.Entry<K, V> e : items.entrySet()) {
         pairs.add(new h_2<>(e.getKey(), e.getValue()));
      }
      return pairs.iterator();
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof c_2 && items.equals(((c_2<?, ?>) o).items);
   }

   @Override
   public int hashCode() {
      return items.hashCode();
   }

   @Override
   public String toString() {
      return items.toString();
   }

   private static final class Items<T> implements f_2<T> {
      private final List<T> list;

      Items(List<T> list) {
         this.list = list;
      }

      @Override
      public int size() {
         return list.size();
      }

      @Override
      public boolean isEmpty() {
         return list.isEmpty();
      }

      @Override
      public Iterator<T> iterator() {
         return Collections.unmodifiableList(list).iterator();
      }
   }
}
