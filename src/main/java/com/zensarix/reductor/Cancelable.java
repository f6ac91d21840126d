/*
 * Undoes a registration, such as a store subscription.
 */
package com.zensarix.reductor;

public interface Cancelable {
   void cancel();
}
