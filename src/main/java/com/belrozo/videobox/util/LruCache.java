/*
 * Least-recently-used cache with a size cap. The map holds the entries and the list holds key
 * recency, and every method updates both together. put and get are private, so outside callers can
 * only remove single entries or clear the cache.
 */
package com.belrozo.videobox.util;

import java.util.HashMap;
import java.util.LinkedList;

public final class LruCache<Key, Value> {
    private HashMap<Key, Value> map = new HashMap<>();
    // Keys ordered from least to most recently used
    private LinkedList<Key> order = new LinkedList<>();
    private int maxSize = 0;

    public LruCache(int size) {
        this.maxSize = size;
    }

    /**
     * Re-putting a key moves it to the newest end. With maxSize 2, putting a, b and then c evicts
     * a. With maxSize 0, every put is evicted at once.
     */
    private void put(Key k, Value v) {
        this.order.remove(k);
        this.map.put(k, v);
        this.order.add(k);
        if (this.order.size() > this.maxSize) {
            Key rm = this.order.removeFirst();
            if (rm != null) {
                this.map.remove(rm);
            }
        }
    }

    private Value get(Key k) {
        Value result = this.map.get(k);
        // A stored null value reads the same as a missing key, so it is never moved to the newest
        // end.
        if (result != null) {
            this.order.remove(k);
            this.order.add(k);
        }
        return result;
    }

    public final void remove(Key k) {
        this.order.remove(k);
        this.map.remove(k);
    }

    public final void clear() {
        this.order.clear();
        this.map.clear();
    }
}
