/*
 * Forwards USB attach and detach broadcasts to the camera manager as plug-in or plug-out events,
 * after register has subscribed this receiver, and only on device classes it accepts.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.belrozo.nydus.camera.ZMCameraMgr;

import app.util2.DeviceQuirks;
import app.util2.DeviceUtils;

import us.zoom.androidlib.util.ZMLog;

public class UsbBroadcastReceiver extends BroadcastReceiver {

    public final void register(Context ctx) {

        // Only televisions, conference boards and conference pads listen. On any other device the
        // receiver is never registered.
        final boolean isUsbOn = (
                DeviceUtils.isTelevision(ctx)
                        || DeviceQuirks.isConferenceBoard()
                        || DeviceQuirks.isConferencePad()
        );

        if (isUsbOn) {
            // Listen for USB devices being plugged in or removed
            final IntentFilter usbFilter = new IntentFilter();
            usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            ctx.registerReceiver(this, usbFilter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean isTV = DeviceUtils.isTelevision(context);
        ZMLog.a("ZmUsbBroadCastReceiver", "onReceive isTV=%b", isTV);
        String action = intent.getAction();
        ZMLog.a("ZmUsbBroadCastReceiver", "onReceive action=%s", action);
        // The device extra is only logged and does not affect the result.
        UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        if (usbDevice != null) {
            ZMLog.a("ZmUsbBroadCastReceiver", "onReceive action=%s device=%s", action, usbDevice.toString());
        }

        // Every attach or detach is reported, whatever the device class. Other actions are
        // ignored.
        if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            ZMCameraMgr.onCameraPlugInOrOut(false);
        } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            ZMCameraMgr.onCameraPlugInOrOut(true);
        }
    }
}
