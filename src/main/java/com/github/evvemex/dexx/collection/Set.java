package com.github.evvemex.dexx.collection;

import b.g.a.a.a.Traversable;

public interface Set<E> extends Traversable<E> {

    /**
     * Unlike java.util.Set, add returns a Set rather than a boolean, so keep the returned result.
     */
    Set<E> add(E value);

    boolean contains(E value);

    /**
     * Returns the elements as a {@code java.util.Set}.
     */
    java.util.Set<E> asSet();
}
