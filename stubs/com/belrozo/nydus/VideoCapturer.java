// Stand-in for the device camera capturer (VideoCapturer): keeps the zoom level that the calls set;
// it opens no camera.
package com.belrozo.nydus;

public class VideoCapturer {
   private static VideoCapturer instance;
   private final int maxZoom = 10;
   private int zoom;

   public static synchronized VideoCapturer getInstance() {
      if (instance == null) {
         instance = new VideoCapturer();
      }
      return instance;
   }

   public boolean isZoomSupported() {
      return true;
   }

   public int getMaxZoom() {
      return maxZoom;
   }

   public int getZoom() {
      return zoom;
   }

   /** Zooms in or out by the given number of steps, within 0 and the maximum. */
   public void handleZoom(boolean zoomIn, int steps) {
      zoom = Math.max(0, Math.min(maxZoom, zoom + (zoomIn ? steps : -steps)));
   }
}
