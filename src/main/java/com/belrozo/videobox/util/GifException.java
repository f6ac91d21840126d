package com.belrozo.videobox.util;

/** A GIF could not be loaded (the cause says why). */
public class GifException extends Exception {
   public GifException(String message, Throwable cause) {
      super(message, cause);
   }
}
