// Stand-in for the device camera layer: the device's cameras as the engine lists them
// ("0" back, "1" front).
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

   public static synchronized int getCameraFacing(String id) {
      Integer f = CAMERAS.get(id);
      return f == null ? ZMCameraCharacteristic.FACING_FRONT : f;
   }

   public static boolean isFrontCamera(String id) {
      return getCameraFacing(id) == ZMCameraCharacteristic.FACING_FRONT && CAMERAS.containsKey(id);
   }

   /** The listed cameras are the built-in ones. */
   public static synchronized boolean isInternalCameraId(String id) {
      return CAMERAS.containsKey(id);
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

   // ---- capture sizes and plug events

   /** Plug-in (true) and plug-out (false) events of USB cameras, in order. */
   public static final java.util.List<Boolean> plugEvents = new java.util.ArrayList<>();

   public static synchronized void onCameraPlugInOrOut(boolean plugIn) {
      plugEvents.add(plugIn);
      // The video engine reloads its camera list (a USB camera came or went) and is told of the change.
      app.camera.CameraMgrV2.onCameraPlugInOrOut(plugIn);
   }

   /** Nothing reads saved capabilities back: they are not kept. */
   public static void saveCapabilitiesToConfig(int configId, CameraCapabilityModel model) {
   }

   /**
    * The range a picture for a w x h capture may have: range[0] the capture size, range[1] the base
    * size (larger side 1920) with the same ratio. Returns the ratio w / h.
    */
   public static float computePictureSizeRange(int w, int h, Point[] range) {
      Point base = getBasePoint(w, h);
      range[0].set(w, h);
      range[1].set(Math.max(w, base.x), Math.max(h, base.y));
      return h == 0 ? 1f : (float) w / h;
   }

   /**
    * Picks from the sizes with the capture's ratio the one nearest the base size into out; false when
    * there is none.
    */
   public static boolean computePictureSize(int w, int h, Point out, java.util.List<Point> sameRatioSizes) {
      if (sameRatioSizes == null || sameRatioSizes.isEmpty()) {
         return false;
      }
      Point base = getBasePoint(w, h);
      Point best = null;
      for (Point p : sameRatioSizes) {
         if (best == null || Math.abs(p.x - base.x) < Math.abs(best.x - base.x)) {
            best = p;
         }
      }
      out.set(best.x, best.y);
      return true;
   }
}
