package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
   private static void addCamera(String id, int facing) {
      CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
      ShadowCameraCharacteristics shadow = shadowOf(characteristics);
      shadow.set(CameraCharacteristics.LENS_FACING, facing);
      shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
      shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
            new int[]{CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
      CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
      shadowOf(manager).addCamera(id, characteristics);
   }

   /** SH-01 without a camera: the screen closes at once with result 10. */
   @Test
   public void noCameraClosesWithResult10() {
      CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
      assertTrue(activity.isFinishing());
      assertEquals(10, shadowOf(activity).getResultCode());
   }

   /** SH-01: the back camera is chosen before the front one, and two cameras offer the switch. */
   @Test
   public void picksBackCameraAndOffersSwitch() {
      addCamera("1", CameraCharacteristics.LENS_FACING_FRONT);
      addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
      CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
      assertFalse(activity.isFinishing());
      assertEquals("0", activity.cameraId);
      assertEquals(View.VISIBLE, activity.switchCameraButton.getVisibility());
   }

   /** A camera without the basic capture capability does not count; one camera hides the switch. */
   @Test
   public void oneUsableCameraHidesSwitch() {
      addCamera("0", CameraCharacteristics.LENS_FACING_FRONT);
      CameraCharacteristics limited = ShadowCameraCharacteristics.newCameraCharacteristics();
      shadowOf(limited).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
      shadowOf(limited).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[0]);
      shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).addCamera("2", limited);
      CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
      assertEquals("0", activity.cameraId);
      assertEquals(View.GONE, activity.switchCameraButton.getVisibility());
   }
}
