/*
 * Declares a generic indexed sequence over Traversable: positional get, indexOf, drop, append and
 * range with inclusive or exclusive ends, plus a java.util.List view.
 */
package com.github.evvemex.dexx.collection;

import b.g.a.a.a.Traversable;

public interface List<E> extends Traversable<E> {

    List<E> drop(int index);

    E get(int index);

    int indexOf(E value);

    List<E> append(E value);

    List<E> range(int fromIndex, boolean fromInclusive, int toIndex, boolean toInclusive);

    /**
     * Returns the elements as a {@code java.util.List}.
     */
    java.util.List<E> asList();
}
