// Stand-in for the native engine's main entry (the client application object): state in memory only.
package com.belrozo.videobox.ptapp;

public class PTApp {

   private static final PTApp INSTANCE = new PTApp();

   public static PTApp getInstance() {
      return INSTANCE;
   }

   /** Whether the engine writes its full log; off unless switched on. */
   public static boolean isEnableFullLog;
}
