// Stand-in for the video engine's frame sink (CaptureListener): where a camera capture hands its
// frames and its results.
package com.belrozo.nydus.camera;

import android.graphics.Bitmap;
import android.media.Image;

import com.belrozo.nydus.VideoFormat;

public interface CaptureListener {
   /** A frame of the Camera2 path. */
   void onImageFrameCapture(VideoFormat format, int videoType, int bufferSize, Image image);

   /** A frame of the old camera path. */
   void onFrameCaptured(byte[] data, VideoFormat format);

   /** A still picture taken for sharing. */
   void onShareBitmap(Bitmap bitmap);

   /** A picture could not be taken, or a capture failed. */
   void onTakePictureFailure(String reason);

   /** The camera was closed. */
   void onCameraClose();
}
