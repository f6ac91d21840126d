// Stand-in for the device camera layer's helpers.
package com.belrozo.nydus;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.nydus.camera.ZMCameraMgr;

public final class NydusUtil {
   /** Rotation of the frames of the camera for a display rotation of deg; front cameras mirror it. */
   public static int getRotation(String camId, int deg) {
      int sensor = ZMCameraMgr.getCameraFacing(camId) == ZMCameraCharacteristic.FACING_FRONT ? 270 : 90;
      if (ZMCameraMgr.getCameraFacing(camId) == ZMCameraCharacteristic.FACING_FRONT) {
         return (sensor + deg) % 360;
      }
      return (sensor - deg + 360) % 360;
   }
}
