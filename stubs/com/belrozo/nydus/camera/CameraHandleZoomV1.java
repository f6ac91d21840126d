// Stand-in for the video engine's zoom helper of the old camera API (CameraHandleZoomV1): steps the
// camera parameters' zoom index within the camera's range.
package com.belrozo.nydus.camera;

import android.hardware.Camera;

@SuppressWarnings("deprecation")
public class CameraHandleZoomV1 {
   private Camera.Parameters parameters;
   private boolean capturing;

   public void updateCameraParameters(Camera.Parameters params, boolean isCapturing) {
      parameters = params;
      capturing = isCapturing;
   }

   public boolean isZoomSupported() {
      return parameters != null && capturing && parameters.isZoomSupported();
   }

   public int getMaxZoom() {
      return isZoomSupported() ? parameters.getMaxZoom() : 0;
   }

   /** Moves the zoom by step (in or out); false when it cannot move. */
   public boolean handleZoom(boolean zoomIn, int step) {
      if (!isZoomSupported()) {
         return false;
      }
      int current = parameters.getZoom();
      int next = Math.max(0, Math.min(getMaxZoom(), current + (zoomIn ? step : -step)));
      if (next == current) {
         return false;
      }
      parameters.setZoom(next);
      return true;
   }

   public Camera.Parameters getZoomParameters() {
      return parameters;
   }
}
