package com.github.evvemex.dexx.collection;

import b.g.a.a.a.f_2;
import b.g.a.a.a.h_2;

/**
 * Elements seen through f_2 are h_2<K, V> entries, not bare keys; use f() or values() for one side
 * only.
 */
public interface Map<K, V> extends f_2<h_2<K, V>> {

    /**
     * Returns the mappings as a {@code java.util.Map}.
     */
    java.util.Map<K, V> a();

    boolean containsKey(K key);

    /**
     * Returns the keys of this map.
     */
    f_2<K> f();

    V get(K key);

    Map<K, V> put(K key, V value);

    f_2<V> values();
}
