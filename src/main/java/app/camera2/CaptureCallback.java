package app.camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;

import us.zoom.androidlib.util.ZMLog;

/**
 * Follows one still capture of the camera screen. The picture itself arrives through the image
 * reader; a failed capture gives the capture controls back, as a failed save does.
 */
public final class CaptureCallback extends CameraCaptureSession.CaptureCallback {
   public final CameraActivity cameraActivity;

   public CaptureCallback(CameraActivity cameraActivity) {
      this.cameraActivity = cameraActivity;
   }

   @Override
   public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
      ZMLog.a("CameraActivity", "capture failed, reason " + failure.getReason());
      cameraActivity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            CameraActivity.loadPhoto(cameraActivity, null);
         }
      });
   }
}
