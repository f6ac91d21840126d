/*
 * Records two room devices through the call path, then opens RoomDeviceSearchDialog and types into
 * its address field. It checks how the typed text drives the confirm button and the selected
 * device, then presses Call and checks which device was called and that the dialog closed.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.RoomDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.androidlib.app.ZMActivity;

/** Typing a room device's address selects the known device; Call dials it; an empty address cannot be called. */
@RunWith(RobolectricTestRunner.class)
public class RoomDeviceSearchDialogTest {
   @Test
   public void typedAddressSelectsAndCallsTheDevice() {
      // These two calls give the dialog two known devices to match typed addresses against.
      PTApp.getInstance().startVideoCallWithRoomSystem(new RoomDevice("Board room", "room-7.example", null, 1), 3, 0);
      PTApp.getInstance().startVideoCallWithRoomSystem(new RoomDevice("Lobby", "lobby.example", null, 1), 3, 0);
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
      RoomDeviceSearchDialog.show(activity);
      ShadowLooper.idleMainLooper();
      RoomDeviceSearchDialog dialog = (RoomDeviceSearchDialog) activity.getSupportFragmentManager()
            .findFragmentByTag(RoomDeviceSearchDialog.class.getName());

      // With nothing typed yet, the confirm button starts disabled.
      assertFalse(dialog.confirmButton.isEnabled());
      // The address typed in different letter case still selects the board-room device, so the
      // match ignores case.
      dialog.addressInput.setText("ROOM-7.example");
      assertTrue(dialog.confirmButton.isEnabled());
      assertEquals("Board room", dialog.selectedDevice.getName());

      // Text that matches no known address clears the selection to null; the empty text after it
      // then disables the button again.
      dialog.addressInput.setText("other");
      assertNull(dialog.selectedDevice);
      dialog.addressInput.setText("");
      assertFalse(dialog.confirmButton.isEnabled());

      // The exact address is typed again before Call, so a device is selected when the click
      // happens.
      dialog.addressInput.setText("room-7.example");
      dialog.confirmButton.performClick();
      ShadowLooper.idleMainLooper();
      // the selected device is the one called (the engine keeps the last called first), and the dialog closes
      assertEquals("Board room", PTApp.getInstance().getRoomDevices().get(0).getName());
      assertFalse(dialog.isAdded());
   }
}
