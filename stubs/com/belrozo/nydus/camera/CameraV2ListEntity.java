// Stand-in for the video engine's camera list read through the Camera2 API (CameraV2ListEntity):
// also keeps each camera's characteristics.
package com.belrozo.nydus.camera;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CameraV2ListEntity extends CameraListEntity {
   private final Map<String, CameraCharacteristics> characteristics = new HashMap<>();

   @Override
   protected Map<String, ZMCameraCharacteristic> readCameras() {
      Map<String, ZMCameraCharacteristic> result = new LinkedHashMap<>();
      characteristics.clear();
      Context context = app.camera2.AppContext2.getContext();
      CameraManager manager = context == null ? null : (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
      if (manager == null) {
         return result;
      }
      try {
         for (String id : manager.getCameraIdList()) {
            CameraCharacteristics c = manager.getCameraCharacteristics(id);
            characteristics.put(id, c);
            Integer lens = c.get(CameraCharacteristics.LENS_FACING);
            int facing = lens == null ? ZMCameraCharacteristic.FACING_EXTERNAL
                  : lens == CameraCharacteristics.LENS_FACING_FRONT ? ZMCameraCharacteristic.FACING_FRONT
                  : lens == CameraCharacteristics.LENS_FACING_BACK ? ZMCameraCharacteristic.FACING_BACK
                  : ZMCameraCharacteristic.FACING_EXTERNAL;
            result.put(id, new ZMCameraCharacteristic(id, facing));
         }
      } catch (Exception e) {
         result.clear();
      }
      return result;
   }

   public CameraCharacteristics getCharacteristics(String cameraId) {
      getCameraNumbers();
      return characteristics.get(cameraId);
   }
}
