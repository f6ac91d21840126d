package com.belrozo.videobox.util;

/**
 * Decides whether the small floating meeting window is shown: it is while a meeting is active and
 * the main side's screens are in front; it hides when the meeting's screens come to the front or
 * the meeting ends.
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

   public boolean isFloatWindowShown() {
      return confActive && !confUIInFront;
   }
}
