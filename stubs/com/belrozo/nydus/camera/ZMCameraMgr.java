// Stand-in for the device camera layer: the device's cameras as the engine lists them
// ("0" back, "1" front by default; external cameras can be plugged in).
package com.belrozo.nydus.camera;

import android.graphics.Point;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ZMCameraMgr {
   private static final Map<String, Integer> CAMERAS = new LinkedHashMap<>();

   static {
      CAMERAS.put("0", ZMCameraCharacteristic.FACING_BACK);
      CAMERAS.put("1", ZMCameraCharacteristic.FACING_FRONT);
   }

   public static synchronized void onCameraPlugInOrOut(String id, boolean plugIn) {
      if (plugIn) {
         CAMERAS.put(id, ZMCameraCharacteristic.FACING_EXTERNAL);
      } else {
         CAMERAS.remove(id);
      }
   }

   public static synchronized int getCameraFacing(String id) {
      Integer f = CAMERAS.get(id);
      return f == null ? ZMCameraCharacteristic.FACING_FRONT : f;
   }

   public static boolean isFrontCamera(String id) {
      return getCameraFacing(id) == ZMCameraCharacteristic.FACING_FRONT && CAMERAS.containsKey(id);
   }

   /** Built-in cameras face front or back; plugged-in ones are external. */
   public static synchronized boolean isInternalCameraId(String id) {
      Integer f = CAMERAS.get(id);
      return f != null && f != ZMCameraCharacteristic.FACING_EXTERNAL;
   }

   public static synchronized String getFrontCameraId() {
      for (Map.Entry<String, Integer> e : CAMERAS.entrySet()) {
         if (e.getValue() == ZMCameraCharacteristic.FACING_FRONT) {
            return e.getKey();
         }
      }
      return null;
   }

   /** The front camera, else the first one. */
   public static synchronized String getDefaultCameraId() {
      String front = getFrontCameraId();
      if (front != null) {
         return front;
      }
      return CAMERAS.isEmpty() ? null : CAMERAS.keySet().iterator().next();
   }

   /** The capture size a picture of w x h is scaled against: the larger side at 1920. */
   public static Point getBasePoint(int w, int h) {
      if (w <= 0 || h <= 0) {
         return new Point(1920, 1080);
      }
      return w >= h ? new Point(1920, Math.max(1, 1920 * h / w)) : new Point(Math.max(1, 1920 * w / h), 1920);
   }
}
