// Stand-in for the video engine's camera list listener (VideoCapDevicesNotifier): records the
// cameras it was told were attached (1) or detached (0).
package com.belrozo.nydus;

import java.util.ArrayList;
import java.util.List;

public class VideoCapDevicesNotifier {
   private static VideoCapDevicesNotifier instance;
   /** "cameraId:state" in the order told. */
   public final List<String> events = new ArrayList<>();

   public static synchronized VideoCapDevicesNotifier getInstance() {
      if (instance == null) instance = new VideoCapDevicesNotifier();
      return instance;
   }

   public void onCameraDeviceDeviceAttach(String cameraId, int state) {
      events.add(cameraId + ":" + state);
   }
}
