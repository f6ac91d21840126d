// Stand-in for the engine's product helper (which client product and vendor this build is signed in
// as): one vendor id kept in memory, set by the caller.
package com.belrozo.videobox.ptapp;

public class ZoomProductHelper {
   private int currentVendor;

   public int getCurrentVendor() {
      return currentVendor;
   }

   public void setCurrentVendor(int vendor) {
      currentVendor = vendor;
   }
}
