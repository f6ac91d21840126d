// Stand-in for the native engine's clock (com.belrozo.cmmlib): the engine keeps the time of the
// messaging server; here it is the device clock.
package com.belrozo.cmmlib;

public final class CmmTime {

   private CmmTime() {
   }

   /** The messaging server's time now, in milliseconds since 1970. */
   public static long getMMNow() {
      return System.currentTimeMillis();
   }
}
