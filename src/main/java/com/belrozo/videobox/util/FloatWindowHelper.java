package com.belrozo.videobox.util;

/**
 * Told by the broadcasts when a meeting starts or ends and which side's screens come to the front.
 * Nothing asks it whether a floating meeting window should show, so it keeps nothing.
 */
public class FloatWindowHelper {
   private static FloatWindowHelper instance;

   public static synchronized FloatWindowHelper getInstance() {
      if (instance == null) {
         instance = new FloatWindowHelper();
      }
      return instance;
   }

   public void handleConfActive() {
   }

   public void handleConfInactive() {
   }

   public void onConfUIMoveToFront() {
   }

   public void onPTUIMoveToFront() {
   }
}
