package com.zensarix.reductor;

/**
 * A readable view of a state: the current value and its changes.
 */
public interface Cursor<T> {
   T getState();

   Cancelable subscribe(StateChangeListener<T> listener);
}
