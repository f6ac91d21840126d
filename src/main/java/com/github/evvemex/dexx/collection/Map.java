package com.github.evvemex.dexx.collection;

import b.g.a.a.a.Traversable;
import b.g.a.a.a.Pair;

/**
 * Elements seen through Traversable are Pair<K, V> entries, not bare keys; use keys() or values() for one side
 * only.
 */
public interface Map<K, V> extends Traversable<Pair<K, V>> {

    /**
     * Returns the mappings as a {@code java.util.Map}.
     */
    java.util.Map<K, V> asMap();

    boolean containsKey(K key);

    /**
     * Returns the keys of this map.
     */
    Traversable<K> keys();

    V get(K key);

    Map<K, V> put(K key, V value);

    Traversable<V> values();
}
