// Stand-in for the native engine's clock (com.belrozo.cmmlib): the engine keeps the time of the
// messaging server; here it is the device clock plus the offset last reported by the engine.
package com.belrozo.cmmlib;

public final class CmmTime {

   private static volatile long serverOffsetMs;

   private CmmTime() {
   }

   /** The messaging server's time now, in milliseconds since 1970. */
   public static long getMMNow() {
      return System.currentTimeMillis() + serverOffsetMs;
   }

   /** The engine reports how far the server's clock is ahead of the device's. */
   public static void setServerTimeOffset(long offsetMs) {
      serverOffsetMs = offsetMs;
   }
}
