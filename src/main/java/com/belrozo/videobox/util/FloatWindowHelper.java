package com.belrozo.videobox.util;

/**
 * Keeps whether a meeting is active and whether its screens are in front, which decide the small
 * floating meeting window (nothing shows one yet).
 */
public class FloatWindowHelper {
   private static FloatWindowHelper instance;

   private boolean confActive;
   private boolean confUIInFront;

   public static synchronized FloatWindowHelper getInstance() {
      if (instance == null) {
         instance = new FloatWindowHelper();
      }
      return instance;
   }

   public void handleConfActive() {
      confActive = true;
   }

   public void handleConfInactive() {
      confActive = false;
      confUIInFront = false;
   }

   public void onConfUIMoveToFront() {
      confUIInFront = true;
   }

   public void onPTUIMoveToFront() {
      confUIInFront = false;
   }
}
