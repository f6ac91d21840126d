package com.belrozo.videobox.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Files shared between the main side and the meeting side. The meeting side leaves an
 * "alert_available" marker file; when the main side finds it, the listeners are told that an alert
 * waits to be shown.
 */
public class SyncFileHelper {
   public interface AlertListener {
      void onAlertAvailable();
   }

   private static SyncFileHelper instance;
   private final List<AlertListener> listeners = new ArrayList<>();

   public static synchronized SyncFileHelper getInstance() {
      if (instance == null) {
         instance = new SyncFileHelper();
      }
      return instance;
   }

   public void addListener(AlertListener listener) {
      if (!listeners.contains(listener)) {
         listeners.add(listener);
      }
   }

   public void removeListener(AlertListener listener) {
      listeners.remove(listener);
   }

   public void onAlertAvailable() {
      for (AlertListener listener : new ArrayList<>(listeners)) {
         listener.onAlertAvailable();
      }
   }
}
