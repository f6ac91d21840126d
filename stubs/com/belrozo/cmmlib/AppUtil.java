// Stand-in for the native engine library's path helpers (com.belrozo.cmmlib): the engine's data and
// cache folders, placed under the app's own folders. Written by the chat-ui part.
package com.belrozo.cmmlib;

import java.io.File;

import app.camera2.AppContext2;

public class AppUtil {
   /** The engine's data folder; with create, made when missing. The second flag is not used here. */
   public static String getDataPath(boolean create, boolean external) {
      return folder(AppContext2.getContext().getFilesDir(), "data", create);
   }

   public static String getDataPath() {
      return getDataPath(true, false);
   }

   /** The engine's cache folder (made when missing). */
   public static String getCachePath() {
      return folder(AppContext2.getContext().getCacheDir(), "engine", true);
   }

   private static String folder(File parent, String name, boolean create) {
      File dir = new File(parent, name);
      if (create && !dir.exists()) {
         dir.mkdirs();
      }
      return dir.getAbsolutePath();
   }
}
