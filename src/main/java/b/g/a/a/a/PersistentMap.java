/*
 * An immutable map backed by a private LinkedHashMap, so keys, values and iteration keep insertion
 * order. put copies every entry into a new LinkedHashMap before writing, which leaves this map
 * unchanged. Putting a key that is already there replaces its value but keeps its original
 * position. keys and values return snapshots wrapped in the read-only Items class, and iteration
 * builds a fresh Pair for each entry.
 */
package b.g.a.a.a;

import com.github.evvemex.dexx.collection.Map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A persistent map: put returns a new map and leaves this one as it was. {@link #EMPTY} is the empty
 * map.
 */
public final class PersistentMap<K, V> implements Map<K, V> {

   @SuppressWarnings("rawtypes")
   public static final Map EMPTY = new PersistentMap<>(new LinkedHashMap<>());

   private final java.util.Map<K, V> items;

   private PersistentMap(java.util.Map<K, V> items) {
      this.items = items;
   }

   @Override
   public java.util.Map<K, V> asMap() {
      return Collections.unmodifiableMap(items);
   }

   @Override
   public boolean containsKey(K key) {
      return items.containsKey(key);
   }

   @Override
   public Traversable<K> keys() {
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
      return new PersistentMap<>(copy);
   }

   @Override
   public Traversable<V> values() {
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
   public Iterator<Pair<K, V>> iterator() {
      // The pairs are built up front, so the iterator reflects the map at the time of the call.
      // Its remove changes only this temporary list, never the map.
      List<Pair<K, V>> pairs = new ArrayList<>();
      for (java.util.Map.Entry<K, V> e : items.entrySet()) {
         pairs.add(new Pair<>(e.getKey(), e.getValue()));
      }
      return pairs.iterator();
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof PersistentMap && items.equals(((PersistentMap<?, ?>) o).items);
   }

   @Override
   public int hashCode() {
      return items.hashCode();
   }

   @Override
   public String toString() {
      return items.toString();
   }

   /**
    * A read-only Traversable over a list snapshot. Its iterator wraps the list unmodifiably, so
    * callers cannot remove from it.
    */
   private static final class Items<T> implements Traversable<T> {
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
