/*
 * Told the new state each time a watched state changes.
 */
package com.zensarix.reductor;

public interface StateChangeListener<T> {
   void onStateChanged(T state);
}
