// Stand-in for the video engine's camera capture base (AbsCameraCapture): holds the camera in use,
// the capture format and the frame sink, and passes results and failures on to the sink on the
// capture's handler thread.
package com.belrozo.nydus.camera;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.belrozo.nydus.VideoFormat;

public abstract class AbsCameraCapture {
   /** What the camera in use offers (torch, JPEG pictures, stabilisation, continuous focus). */
   public static class CameraParams {
      private boolean supportFlashTorch;
      private boolean supportJPEGForPicture;
      private boolean supportContinuousVideoMode;
      private boolean hasSoftWareStabilizationMode;
      private boolean hasOpticalStabilizationMode;

      public void reset() {
         supportFlashTorch = false;
         supportJPEGForPicture = false;
         supportContinuousVideoMode = false;
         hasSoftWareStabilizationMode = false;
         hasOpticalStabilizationMode = false;
      }

      public boolean isSupportFlashTorch() { return supportFlashTorch; }
      public void setSupportFlashTorch(boolean v) { supportFlashTorch = v; }
      public boolean isSupportJPEGForPicture() { return supportJPEGForPicture; }
      public void setSupportJPEGForPicture(boolean v) { supportJPEGForPicture = v; }
      public boolean isSupportContinuousVideoMode() { return supportContinuousVideoMode; }
      public void setSupportContinuousVideoMode(boolean v) { supportContinuousVideoMode = v; }
      public boolean isHasSoftWareStabilizationMode() { return hasSoftWareStabilizationMode; }
      public void setHasSoftWareStabilizationMode(boolean v) { hasSoftWareStabilizationMode = v; }
      public boolean isHasOpticalStabilizationMode() { return hasOpticalStabilizationMode; }
      public void setHasOpticalStabilizationMode(boolean v) { hasOpticalStabilizationMode = v; }
   }

   public String mCameraId;
   public VideoFormat mCaptureVideoFormat;
   public CaptureListener mCaptureListener;
   public Handler mHandler = new Handler(Looper.getMainLooper());
   public final CameraParams mCameraParams = new CameraParams();
   public SurfaceHolder sdkUserSurfaceHolder;
   /** The torch is wanted on (kept across restarts of the capture). */
   public boolean flashlightOn;

   public void init(String cameraId, VideoFormat videoFormat, CaptureListener captureListener) {
      mCameraId = cameraId;
      mCaptureVideoFormat = videoFormat;
      mCaptureListener = captureListener;
   }

   public void reset() {
      mCameraParams.reset();
   }

   public boolean setSDKSurfaceHolder(SurfaceHolder holder) {
      sdkUserSurfaceHolder = holder;
      return true;
   }

   public boolean isSupportFlashlight() {
      return mCameraParams.isSupportFlashTorch();
   }

   public boolean isNeedTurnOnFlashLight() {
      return flashlightOn && isSupportFlashlight();
   }

   public void onTakePictureFailure(String reason) {
      if (mCaptureListener != null) mCaptureListener.onTakePictureFailure(reason);
   }

   public void onShareBitmap(Bitmap bitmap) {
      if (mCaptureListener != null) mCaptureListener.onShareBitmap(bitmap);
   }

   public void onCameraClose() {
      if (mCaptureListener != null) mCaptureListener.onCameraClose();
   }

   public void onErrorInBackground() {
      onTakePictureFailure("camera error");
   }

   public abstract boolean startCapture();

   public abstract boolean stopCapture(boolean pause);

   public abstract boolean isCapturing();

   public abstract void takePicture();

   public abstract VideoFormat getOutputVideoFormat();

   public abstract Point getPictureSize();

   public abstract boolean isZoomSupported();

   public abstract boolean handleZoom(boolean zoomIn, int step);

   public abstract int getMaxZoom();

   public abstract void zoomIn();

   public abstract void zoomOut();

   public abstract void restartPreview();

   public abstract boolean turnOnOrOffFlashlight(boolean on);
}
