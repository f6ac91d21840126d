package app.camera;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;

import java.util.List;

/**
 * The device's camera service in tests: Robolectric's, where it differs from a device's made to act as one does. A
 * capture session asked for without a handler reports to the asking thread's looper, and aborting a session's captures
 * ends them. Registered for all tests in robolectric.properties.
 */
public final class CameraServiceShadows {
   private CameraServiceShadows() {
   }

   /** The service offers a camera of that id, facing that way. */
   public static void offer(String id, int lensFacing) {
      CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
      shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, lensFacing);
      service().addCamera(id, characteristics);
   }

   public static org.robolectric.shadows.ShadowCameraManager service() {
      return shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE));
   }

   @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
   public static class Device extends ShadowCameraDeviceImpl {
      @Implementation
      @Override
      protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback, Handler handler)
            throws CameraAccessException {
         super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
      }
   }

   @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
   public static class Session extends ShadowCameraCaptureSessionImpl {
      @Implementation
      protected void abortCaptures() {
      }
   }
}
