/*
 * Checks that USB attach and detach broadcasts make the camera list reload, and only on a
 * meeting-room board. Cameras are put into Robolectric's camera service before each broadcast, and
 * the main looper is idled so the receiver runs before the list is read. The phone case checks the
 * static plug-event list stays empty.
 */
package app.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.hardware.usb.UsbManager;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.nydus.camera.ZMCameraMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

import java.util.Arrays;

import app.camera.CameraMgrV2;
import app.camera2.CallActivity;


@RunWith(RobolectricTestRunner.class)
public class UsbBroadcastReceiverTest {
   /**
    * The plug-event list is static, so it is emptied after every test to keep one test's events
    * out of the next.
    */
   @After
   public void clear() {
      ZMCameraMgr.plugEvents.clear();
   }

   /** On a meeting-room board the launcher hears USB devices: a USB camera plugged in, then out, reloads the video engine's camera list; another USB device changes nothing. */
   @Test
   public void usbCameraPluggedInAndOutReloadsTheCameraList() {
      // Brand and model together mark the device as a meeting-room board; the phone test sets
      // neither.
      ShadowBuild.setBrand("DTEN");
      ShadowBuild.setModel("ON");
      Application app = RuntimeEnvironment.getApplication();
      ShadowCameraManager cameras = shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE));
      cameras.addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK));
      // Clears any camera data already read, so the list is built from the single camera just
      // added.
      CameraMgrV2.resetCameraCapability();
      Robolectric.buildActivity(CallActivity.class).setup();
      new UsbBroadcastReceiver().register(app); // as the launcher's first start of the engine does
      // Only camera "0" is known before any USB event.
      assertEquals(1, CameraMgrV2.getCameraList().size());
      app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)); // a keyboard: no new camera
      // Robolectric hands the broadcast to the receiver on the main looper, so the list is only
      // read after idling.
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(1, CameraMgrV2.getCameraList().size());
      // The camera must be in the service before the broadcast, so the reload triggered by it
      // finds the new camera.
      cameras.addCamera("7", camera(CameraCharacteristics.LENS_FACING_EXTERNAL));
      app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED));
      shadowOf(Looper.getMainLooper()).idle();
      // The external camera is reported under the external facing, with its id "7".
      assertEquals("7", CameraMgrV2.getCameraListByFace(ZMCameraCharacteristic.FACING_EXTERNAL).get(0).getmCameraId());
      // Removed before the detach broadcast, so the reload leaves one camera: 2 before, 1 after.
      cameras.removeCamera("7");
      app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(1, CameraMgrV2.getCameraList().size());
   }

   /**
    * Builds characteristics with only the lens facing set, which is all these tests read.
    */
   private static CameraCharacteristics camera(int facing) {
      CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
      shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
      return characteristics;
   }

   /** A phone does not listen: nothing reaches the camera manager. */
   @Test
   public void phoneDoesNotListen() {
      // No brand or model is set here, so the build counts as a phone.
      new UsbBroadcastReceiver().register(RuntimeEnvironment.getApplication());
      RuntimeEnvironment.getApplication().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED));
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      // An empty event list shows the broadcast never reached the camera manager.
      assertTrue(ZMCameraMgr.plugEvents.isEmpty());
   }
}
