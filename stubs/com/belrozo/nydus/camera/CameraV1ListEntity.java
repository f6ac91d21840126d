// Stand-in for the video engine's camera list read through the old camera API (CameraV1ListEntity).
package com.belrozo.nydus.camera;

import android.hardware.Camera;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class CameraV1ListEntity extends CameraListEntity {
   @Override
   protected Map<String, ZMCameraCharacteristic> readCameras() {
      Map<String, ZMCameraCharacteristic> result = new LinkedHashMap<>();
      int count = Camera.getNumberOfCameras();
      for (int i = 0; i < count; i++) {
         Camera.CameraInfo info = new Camera.CameraInfo();
         Camera.getCameraInfo(i, info);
         int facing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
               ? ZMCameraCharacteristic.FACING_FRONT : ZMCameraCharacteristic.FACING_BACK;
         result.put(String.valueOf(i), new ZMCameraCharacteristic(String.valueOf(i), facing));
      }
      return result;
   }
}
