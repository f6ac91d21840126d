// Stand-in for the engine's automatic sign-out checker: it only carries what the sign-in screen is
// told after the engine signed the user out (why, and which account to offer again).
package com.belrozo.videobox.ptapp;

public final class AutoLogoffChecker {
   public static final class AutoLogoffInfo {
      /** 3 = signed out by the user, 4 = sent back from a web sign-in. */
      public int type;
      public String userName;
      public String ssoVanityURL;
      public int snsType;
      /** The sign-in error that signed the user out (type 3 with an error). */
      public int errorCode;
   }
}
