package com.zensarix.reductor;

/**
 * Sends an action to the store.
 */
public interface Dispatcher {
   void dispatch(Object action);
}
