package com.belrozo.videobox.util;

/**
 * Files shared between the main side and the meeting side. The meeting side leaves an
 * "alert_available" marker file; the main side tells this when it finds it (nothing waits for it).
 */
public class SyncFileHelper {
   private static SyncFileHelper instance;

   public static synchronized SyncFileHelper getInstance() {
      if (instance == null) {
         instance = new SyncFileHelper();
      }
      return instance;
   }

   public void onAlertAvailable() {
   }
}
