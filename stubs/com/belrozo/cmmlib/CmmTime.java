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
