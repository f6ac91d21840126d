// Stand-in for the device camera layer's helpers.
package com.belrozo.nydus;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.nydus.camera.ZMCameraMgr;

public final class NydusUtil {
   /** Rotation of the frames of the camera for a display rotation of deg; front cameras mirror it. */
   public static int getRotation(String camId, int deg) {
      int sensor = ZMCameraMgr.getCameraFacing(camId) == ZMCameraCharacteristic.FACING_FRONT ? 270 : 90;
      if (ZMCameraMgr.getCameraFacing(camId) == ZMCameraCharacteristic.FACING_FRONT) {
         return (sensor + deg) % 360;
      }
      return (sensor - deg + 360) % 360;
   }

   // ---- frame types: the engine's video types and the Android image formats they stand for.
   public static final int VIDEO_TYPE_I420 = 1;
   public static final int VIDEO_TYPE_NV21 = 12;
   public static final int VIDEO_TYPE_YV12 = 9;
   public static final int VIDEO_TYPE_JPEG = 13;

   /** The engine's type for an ImageFormat; 0 for one it does not take. */
   public static int imageFormat2NydusVideoType(int imageFormat) {
      switch (imageFormat) {
         case android.graphics.ImageFormat.NV21: return VIDEO_TYPE_NV21;
         case android.graphics.ImageFormat.YV12: return VIDEO_TYPE_YV12;
         case android.graphics.ImageFormat.YUV_420_888: return VIDEO_TYPE_I420;
         case android.graphics.ImageFormat.JPEG: return VIDEO_TYPE_JPEG;
         default: return 0;
      }
   }

   /** The ImageFormat of an engine type; NV21 for an unknown one. */
   public static int nydusVideoType2ImageFormat(int videoType) {
      switch (videoType) {
         case VIDEO_TYPE_YV12: return android.graphics.ImageFormat.YV12;
         case VIDEO_TYPE_I420: return android.graphics.ImageFormat.YUV_420_888;
         case VIDEO_TYPE_JPEG: return android.graphics.ImageFormat.JPEG;
         default: return android.graphics.ImageFormat.NV21;
      }
   }

   /** Bytes of one frame of w x h in the format (12 bits a pixel for the YUV formats). */
   public static int getFrameBufferSize(int w, int h, int imageFormat) {
      int bits = android.graphics.ImageFormat.getBitsPerPixel(imageFormat);
      if (bits <= 0) bits = 12;
      return w * h * bits / 8;
   }
}
