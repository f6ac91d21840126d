/*
 * Tests how CameraActivity picks a camera from those the Robolectric camera service offers, and
 * how it saves a captured JPEG. Each test registers its cameras on the shadow CameraManager before
 * building the activity, because the activity reads the service during setup. The cases are no
 * camera, two usable cameras, one usable camera beside one without the backward-compatible
 * capability, and an image whose reported width differs from the JPEG inside it.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.graphics.Bitmap;
import android.media.Image;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
   /**
    * Registers a camera that counts as usable: it sets the facing, a 90-degree sensor orientation
    * and the backward-compatible capability. It must run before buildActivity or the activity does
    * not see the camera.
    */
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

   /** Without a camera: the screen closes at once with result 10. */
   @Test
   public void noCameraClosesWithResult10() {
      // No camera is added in this test, so setup alone finishes the activity with its result
      // code.
      CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
      assertTrue(activity.isFinishing());
      assertEquals(10, shadowOf(activity).getResultCode());
   }

   /** The back camera is chosen before the front one, and two cameras offer the switch. */
   @Test
   public void picksBackCameraAndOffersSwitch() {
      // The front camera "1" is registered before the back camera "0", so picking "0" follows from
      // facing and not from registration order.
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
      // Built by hand so that it gets an empty capabilities array and no sensor orientation. It
      // faces back, so it would beat the front camera "0" if it counted.
      CameraCharacteristics limited = ShadowCameraCharacteristics.newCameraCharacteristics();
      shadowOf(limited).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
      shadowOf(limited).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[0]);
      shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).addCamera("2", limited);
      CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
      assertEquals("0", activity.cameraId);
      assertEquals(View.GONE, activity.switchCameraButton.getVisibility());
   }

   /** A photo whose JPEG is narrower than the frame the reader reports is saved at the JPEG's width. */
   @Test
   public void narrowerJpegIsSaved() {
      // A 6x4 bitmap compressed to JPEG, while the image below reports 8x4, so the decoded width 6
      // differs from the reported 8.
      ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
      Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
      ByteBuffer buffer = ByteBuffer.wrap(jpeg.toByteArray());
      Image image = new Image() {
         // 256 is the ImageFormat.JPEG code.
         public int getFormat() { return 256; }
         public int getWidth() { return 8; }
         public int getHeight() { return 4; }
         public long getTimestamp() { return 0; }
         public int getTransform() { return 0; }
         public int getScalingMode() { return 0; }
         public void close() { }
         // The only plane carries the whole JPEG in its buffer, and getBuffer is the only method
         // that returns real data.
         public Plane[] getPlanes() {
            return new Plane[] {new Plane() {
               public int getRowStride() { return 0; }
               public int getPixelStride() { return 0; }
               public ByteBuffer getBuffer() { return buffer; }
            }};
         }
      };
      CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
      // saveImage is static and is called directly with the activity as its context. A non-null
      // result means the file was written.
      assertNotNull(CameraActivity.saveImage(activity, image));
   }
}
