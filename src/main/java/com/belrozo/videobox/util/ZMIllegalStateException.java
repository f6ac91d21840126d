package com.belrozo.videobox.util;

/**
 * A call to the other side of the app (the main or the meeting side) that cannot be made now:
 * the app or its service is not there.
 */
public class ZMIllegalStateException extends Exception {

   public ZMIllegalStateException(String message) {
      super(message);
   }
}
