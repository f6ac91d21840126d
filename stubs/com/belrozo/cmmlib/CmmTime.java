// Stand-in for the native engine's clock (com.belrozo.cmmlib): the engine keeps the time of the
// messaging server; here it is the device clock plus the offset last reported by the engine.
package com.belrozo.cmmlib;

public final class CmmTime {

   private static volatile long serverOffsetMs;
   }

// Stand-in for the native engine's clock (com.belrozo.cmmlib): the time the engine keeps in step
// with its servers; here the device clock, or a time the caller set.
package com.belrozo.cmmlib;

public final class CmmTime {
   private static long offset;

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

   /** Now, in milliseconds. */
   public static long getMMNow() {
      return System.currentTimeMillis() + offset;
   }

   /** The servers' time (ms), to keep getMMNow() in step with it. */
   public static void setServerTime(long serverNow) {
      offset = serverNow - System.currentTimeMillis();
   }
   }

// Stand-in for the engine's clock: the time in milliseconds as the chat server counts it (the
// device clock plus the offset the server reported; no server here, so the offset stays 0 unless set).
package com.belrozo.cmmlib;

public class CmmTime {
   private static long serverOffset;

   public static long getMMNow() {
      return System.currentTimeMillis() + serverOffset;
   }

   /** What the engine does when the server tells its time. */
   public static void setServerOffset(long offsetMillis) {
      serverOffset = offsetMillis;
   }
}
