package app.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.belrozo.nydus.camera.ZMCameraMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;


@RunWith(RobolectricTestRunner.class)
public class UsbBroadcastReceiverTest {
   @After
   public void clear() {
      ZMCameraMgr.plugEvents.clear();
   }

   /** SH-24: on a meeting-room board a USB device plugged in and then removed reaches the camera manager. */
   @Test
   public void boardHearsUsbPlugInAndOut() {
      ShadowBuild.setBrand("DTEN");
      ShadowBuild.setModel("ON");
      new UsbBroadcastReceiver().register(RuntimeEnvironment.getApplication());
      RuntimeEnvironment.getApplication().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED));
      RuntimeEnvironment.getApplication().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      assertEquals(Arrays.asList(true, false), ZMCameraMgr.plugEvents);
   }

   /** A phone does not listen: nothing reaches the camera manager. */
   @Test
   public void phoneDoesNotListen() {
      new UsbBroadcastReceiver().register(RuntimeEnvironment.getApplication());
      RuntimeEnvironment.getApplication().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED));
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      assertTrue(ZMCameraMgr.plugEvents.isEmpty());
   }
}
