package com.github.evvemex.dexx.collection;

import b.g.a.a.a.f_2;

/**
 * Element positions are plain int indexes for get and indexOf.
 */
public interface List<E> extends f_2<E> {

    List<E> c(int index);

    E get(int index);

    int indexOf(E value);

    List<E> k(E value);

    List<E> n(int fromIndex, boolean fromInclusive, int toIndex, boolean toInclusive);

    /**
     * Returns the elements as a {@code java.util.List}.
     */
    java.util.List<E> o();
}
