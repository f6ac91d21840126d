// Stand-in for the video engine's zoom helper of the Camera2 API (CameraHandleZoomV2): keeps a zoom
// level from 1 to the camera's largest digital zoom and gives the crop of the sensor for it.
package com.belrozo.nydus.camera;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;

public class CameraHandleZoomV2 {
   /** Zoom levels per 1x of digital zoom. */
   public static final int STEPS_PER_X = 10;

   private Rect activeArray;
   private float maxDigitalZoom = 1f;
   private boolean canApply;
   private int level;

   public void updateCameraCharacteristic(CameraCharacteristics characteristics, boolean hasRequest) {
      canApply = hasRequest && characteristics != null;
      if (characteristics == null) {
         activeArray = null;
         maxDigitalZoom = 1f;
         level = 0;
         return;
      }
      activeArray = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
      Float max = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
      maxDigitalZoom = max == null ? 1f : Math.max(1f, max);
      level = Math.min(level, getMaxZoom());
   }

   public boolean isZoomSupported() {
      return canApply && activeArray != null && maxDigitalZoom > 1f;
   }

   public int getMaxZoom() {
      return (int) ((maxDigitalZoom - 1f) * STEPS_PER_X);
   }

   public boolean handleZoom(boolean zoomIn, int step) {
      if (!isZoomSupported()) {
         return false;
      }
      int next = Math.max(0, Math.min(getMaxZoom(), level + (zoomIn ? step : -step)));
      if (next == level) {
         return false;
      }
      level = next;
      return true;
   }

   /** The centred crop of the sensor for the current level; null without a camera. */
   public Rect getZoomRect() {
      if (activeArray == null) {
         return null;
      }
      float zoom = 1f + level / (float) STEPS_PER_X;
      int w = (int) (activeArray.width() / zoom);
      int h = (int) (activeArray.height() / zoom);
      int left = activeArray.left + (activeArray.width() - w) / 2;
      int top = activeArray.top + (activeArray.height() - h) / 2;
      return new Rect(left, top, left + w, top + h);
   }
}
