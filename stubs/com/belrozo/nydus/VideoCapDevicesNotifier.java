// Stand-in for the video engine's camera list listener (VideoCapDevicesNotifier): told of cameras
// attached (1) or detached (0); nothing reads them back, so they are not kept.
package com.belrozo.nydus;

public class VideoCapDevicesNotifier {
   private static VideoCapDevicesNotifier instance;

   public static synchronized VideoCapDevicesNotifier getInstance() {
      if (instance == null) instance = new VideoCapDevicesNotifier();
      return instance;
   }

   public void onCameraDeviceDeviceAttach(String cameraId, int state) {
   }
}
