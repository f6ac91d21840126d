package app.camera;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;

import java.util.List;

import app.camera2.AppContext2;

/** Camera2 helpers of the old-API capture: the cameras of one facing, and the torch of a camera. */
public final class Camera2Helper {
   private Camera2Helper() {
   }

   public static List<ZMCameraCharacteristic> getCamerasByFacing(int facing) {
      return CameraMgrV2.getCameraListByFace(facing);
   }

   /** Turns the camera's torch on or off; false when the camera or the service refuses. */
   public static boolean turnOnOrOffFlashlight(boolean on, String cameraId) {
      Context context = AppContext2.getContext();
      CameraManager manager = context == null ? null : (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
      if (manager == null || cameraId == null) {
         return false;
      }
      try {
         manager.setTorchMode(cameraId, on);
         return true;
      } catch (Exception e) {
         return false;
      }
   }
}
