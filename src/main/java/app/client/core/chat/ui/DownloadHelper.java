package app.client.core.chat.ui;

import java.io.File;

import app.camera2.AppContext2;
import app.util2.FileUtils;

/** Where the chat saves what it downloads (files of messages, link preview images). */
public final class DownloadHelper {

   private DownloadHelper() {
   }

   /** The app's download folder (made when missing). */
   public static String getDownloadPath() {
      File dir = new File(FileUtils.getDataPath(AppContext2.getContext()), "download");
      dir.mkdirs();
      return dir.getAbsolutePath();
   }
}
