// Stand-in for the Kubi companion app (the robot stand's Bluetooth service): it knows the stands
// that are near (deviceNearby), scans on request and connects to one, and tells the client by the
// KubiContract broadcasts, as the companion app does.
package com.belrozo.videobox.kubi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class KubiCompanion {
   public static final String ACTION_SCAN_COMPLETE = "us.zoom.videomeetings.KubiContract.ACTION_KUBI_SCAN_COMPLETE";
   public static final String ACTION_CONNECTION_STATUS = "us.zoom.videomeetings.KubiContract.ACTION_KUBI_CONNECTION_STATUS";

   private static final KubiCompanion INSTANCE = new KubiCompanion();
   private final ArrayList<d> nearby = new ArrayList<>();
   private d connected;

   public static KubiCompanion getInstance() {
      return INSTANCE;
   }

   /** What the radio does when a stand comes in range. */
   public void deviceNearby(d device) {
      nearby.add(device);
   }

   public void reset() {
      nearby.clear();
      connected = null;
   }

   /** Scans and broadcasts the stands in range. */
   public void startScan(Context context) {
      Intent intent = new Intent(ACTION_SCAN_COMPLETE);
      intent.putParcelableArrayListExtra("devices", new ArrayList<>(nearby));
      context.sendBroadcast(intent);
   }

   /** Connects to the stand at the address, if it is in range; broadcasts the result. */
   public boolean connect(Context context, String address) {
      d found = null;
      for (d device : nearby) {
         if (device.c.equals(address)) {
            found = device;
         }
      }
      connected = found;
      context.sendBroadcast(new Intent(ACTION_CONNECTION_STATUS).putExtra("connected", found != null));
      return found != null;
   }

   public d getConnectedDevice() {
      return connected;
   }
}
