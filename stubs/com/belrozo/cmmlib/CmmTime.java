// Stand-in for the native engine's clock (com.belrozo.cmmlib): the time the engine keeps in step
// with its servers; here the device clock, or a time the caller set.
package com.belrozo.cmmlib;

public final class CmmTime {
   private static long offset;

   private CmmTime() {
   }

   /** Now, in milliseconds. */
   public static long getMMNow() {
      return System.currentTimeMillis() + offset;
   }

   /** The servers' time (ms), to keep getMMNow() in step with it. */
   public static void setServerTime(long serverNow) {
      offset = serverNow - System.currentTimeMillis();
   }
}
