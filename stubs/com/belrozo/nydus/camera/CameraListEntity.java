// Stand-in for the video engine's list of the device's cameras (CameraListEntity): read from the
// device on first use and again when asked what changed.
package com.belrozo.nydus.camera;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class CameraListEntity {
   protected final Map<String, ZMCameraCharacteristic> cameras = new LinkedHashMap<>();
   private boolean loaded;

   /** The device's cameras now, by id. */
   protected abstract Map<String, ZMCameraCharacteristic> readCameras();

   private void ensureLoaded() {
      if (!loaded) {
         cameras.putAll(readCameras());
         loaded = true;
      }
   }

   public boolean isCameraEntityUnInitialize() {
      return !loaded;
   }

   public int getCameraNumbers() {
      ensureLoaded();
      return cameras.size();
   }

   public List<ZMCameraCharacteristic> getCameraList() {
      ensureLoaded();
      return new ArrayList<>(cameras.values());
   }

   public List<ZMCameraCharacteristic> getCameraListByFace(int facing) {
      List<ZMCameraCharacteristic> result = new ArrayList<>();
      for (ZMCameraCharacteristic c : getCameraList()) {
         if (c.getFacing() == facing) result.add(c);
      }
      return result;
   }

   public ZMCameraCharacteristic getZmCameraCharacter(String cameraId) {
      ensureLoaded();
      return cameras.get(cameraId);
   }

   /** Reads the list again and tells which cameras came and went. */
   public CameraListChangedEntity computeCameraChangeList() {
      ensureLoaded();
      Map<String, ZMCameraCharacteristic> now = readCameras();
      CameraListChangedEntity changes = new CameraListChangedEntity(cameras.keySet(), now.keySet());
      cameras.clear();
      cameras.putAll(now);
      return changes;
   }

   public void reset() {
      cameras.clear();
      loaded = false;
   }
}
