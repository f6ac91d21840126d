package com.zensarix.reductor;

/**
 * Computes the next state from the current one and an action. A null state asks for the initial
 * state.
 */
public interface Reducer<T> {
   T reduce(T state, Action action);
}
