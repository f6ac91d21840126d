package com.belrozo.cmmlib;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import app.camera2.AppContext2;
import app.util2.UiUtils;

/** The client's folders (data, cache, temp, logs) and a temp-file maker, in the app's private storage. */
public final class AppUtil {

   private AppUtil() {
   }

   private static Context context() {
      return AppContext2.getContext();
   }

   private static String folder(File parent, String name, boolean create) {
      File dir = new File(parent, name);
      if (create && !dir.exists()) {
         dir.mkdirs();
      }
      return dir.getAbsolutePath();
   }

   /** The data folder, created when missing. */
   public static String getDataPath() {
      return getDataPath(true, false);
   }

   /**
    * The data folder; {@code create} makes it when missing; {@code external} takes the app's folder on
    * shared storage where there is one.
    */
   public static String getDataPath(boolean create, boolean external) {
      Context ctx = context();
      File root = null;
      if (external) {
         root = ctx.getExternalFilesDir(null);
      }
      if (root == null) {
         root = ctx.getFilesDir();
      }
      return folder(root, "data", create);
   }

   /** The cache folder. */
   public static String getCachePath() {
      return context().getCacheDir().getAbsolutePath();
   }

   /** The temp folder (inside the cache), created when missing. */
   public static String getTempPath() {
      return folder(context().getCacheDir(), "tmp", true);
   }

   /** The folder that holds the log folders. */
   public static String getLogParentPath() {
      return context().getFilesDir().getAbsolutePath();
   }

   /** A new empty file {@code prefix*.ext} in {@code dir}; its path, or null when it cannot be made. */
   public static String createTempFile(String prefix, String dir, String ext) {
      if (dir == null || dir.isEmpty()) {
         dir = getTempPath();
      }
      File folder = new File(dir);
      if (!folder.exists()) {
         folder.mkdirs();
      }
      String suffix = ext == null || ext.isEmpty() ? null : (ext.startsWith(".") ? ext : "." + ext);
      try {
         return File.createTempFile(prefix == null || prefix.length() < 3 ? "tmp" + (prefix == null ? "" : prefix) : prefix, suffix, folder).getAbsolutePath();
      } catch (IOException e) {
         return null;
      }
   }

   /** A tablet-sized screen or a television. */
   public static boolean isTabletOrTV() {
      return UiUtils.isLargeDevice(context());
   }
}
