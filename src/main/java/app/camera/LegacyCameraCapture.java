/*
 * Wraps the legacy android.hardware.Camera API as a capture source. startCapture opens the camera
 * by its numeric id and sets preview format and size, JPEG picture size, focus, flash and
 * antibanding. It then queues two preview buffers and starts the preview. onPreviewFrame passes
 * each filled buffer to the capture listener and queues it again. stopCapture releases the camera
 * and schedules onCameraClose 200 ms later on mHandler. Still pictures go through
 * takePictureInternal, which arms a timeout task; on timeout, exception or undecodable data the
 * camera is restarted, with one more attempt allowed, and mCameraLock guards mCamera and
 * mIsCapturing between the control methods and the frame callback.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.ErrorCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.view.SurfaceHolder;

import app.camera2.AppContext2;

import app.util.AppUtils.AndroidUtils;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.nydus.VideoFormat;
import com.belrozo.nydus.camera.AbsCameraCapture;
import com.belrozo.nydus.camera.CameraHandleZoomV1;
import com.belrozo.nydus.camera.CaptureListener;
import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

public class LegacyCameraCapture extends AbsCameraCapture implements PreviewCallback {
    /**
     * Open legacy camera, or null when closed. startCapture sets it; it is cleared by stopCapture,
     * by each failure path in startCapture, and by restartPreview when startPreview fails.
     */
    public Camera mCamera;
    /**
     * Guards mCamera and mIsCapturing across startCapture, stopCapture, onPreviewFrame and
     * getOutputVideoFormat, so a frame is not handled while the camera is being opened or
     * released.
     */
    public final Object mCameraLock = new Object();
    /**
     * Set to true only after startPreview succeeds and cleared by stopCapture.
     * takePictureInternal, onPreviewFrame, isZoomSupported and turnOnOrOffFlashlight all check it.
     */
    public boolean mIsCapturing = false;
    /**
     * Offscreen preview target used when no SDK surface holder is set. It is created once with
     * texture name 0, reused on later starts, and dropped if attaching a preview target fails.
     */
    public SurfaceTexture mPreviewTexture;
    /**
     * Byte length of the callback buffers queued in startCapture. onPreviewFrame drops any frame
     * whose length differs from it.
     */
    public int mFrameBufferSize = 0;
    public CameraHandleZoomV1 mZoomHandler = new CameraHandleZoomV1();
    /**
     * Handles a failed or timed-out first picture attempt. It restarts capture and makes a second
     * attempt with isRetry false. If that attempt also fails, control passes to
     * mPictureTimeoutTask, so takePicture makes at most two attempts.
     */
    public Runnable mRetryPictureTask = new Runnable() {
        @Override
        public void run() {
            // Cancels any still-pending delayed copy of this task, so that when it was run
            // directly or posted, the timeout does not restart the camera a second time.
            LegacyCameraCapture.this.mHandler.removeCallbacks(LegacyCameraCapture.this.mRetryPictureTask);
            ZMLog.info("CameraCaptureImplV1", "takePicture timeout");
            LegacyCameraCapture.this.stopCapture(true);
            LegacyCameraCapture.this.startCapture();
            LegacyCameraCapture.this.takePictureInternal(false);
        }
    };
    /**
     * Final fallback after the second attempt fails or times out. It only restarts capture and
     * takes no further picture.
     */
    public Runnable mPictureTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LegacyCameraCapture.this.mHandler.removeCallbacks(LegacyCameraCapture.this.mPictureTimeoutTask);
            ZMLog.info("CameraCaptureImplV1", "takePicture timeout");
            LegacyCameraCapture.this.stopCapture(true);
            LegacyCameraCapture.this.startCapture();
        }
    };

    /**
     * isRetry true marks the first attempt, made from takePicture, after which one retry is still
     * allowed; false marks the last attempt. The method returns without action when the camera is
     * closed, no format is set, capture is stopped, or initCameraParameters found no JPEG picture
     * support.
     */
    public final void takePictureInternal(final boolean isRetry) {
        ZMLog.info("CameraCaptureImplV1", "takePicture start isCapturing =%b isRetry=%b", Boolean.valueOf(this.mIsCapturing), Boolean.valueOf(isRetry));
        if (this.mCamera == null || this.mCaptureVideoFormat == null || !this.mIsCapturing || !this.mCameraParams.isSupportJPEGForPicture()) {
            return;
        }
        ZMLog.info("CameraCaptureImplV1", "takePicture mCaptureVideoFormat width =%d, height =%d ", Integer.valueOf(this.mCaptureVideoFormat.width), Integer.valueOf(this.mCaptureVideoFormat.height));
        try {
            // Arms a watchdog: 1500 ms for the first attempt and 3000 ms for the last. If
            // onPictureTaken has not cancelled it by then, the matching task restarts the camera.
            if (isRetry) {
                this.mHandler.postDelayed(this.mRetryPictureTask, 1500);
            } else {
                this.mHandler.postDelayed(this.mPictureTimeoutTask, 3000);
            }
            // Only the JPEG callback is given; the shutter and raw callbacks are null. On the
            // legacy API the preview stops after the picture is taken.
            this.mCamera.takePicture(null, null, new PictureCallback() {
                @Override
                public void onPictureTaken(byte[] imageByte, Camera camera) {
                    ZMLog.info("CameraCaptureImplV1", "takePicture end");
                    // Both watchdogs are cancelled before anything else, so a late timeout cannot
                    // restart the camera after a picture has arrived.
                    LegacyCameraCapture.this.mHandler.removeCallbacks(LegacyCameraCapture.this.mRetryPictureTask);
                    LegacyCameraCapture.this.mHandler.removeCallbacks(LegacyCameraCapture.this.mPictureTimeoutTask);
                    Bitmap bmp = null;
                    if (imageByte != null) {
                        bmp = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                    }
                    // Null data and bytes that BitmapFactory cannot decode are treated like a
                    // timeout. The matching task is posted to mHandler, so the restart runs later
                    // on the handler rather than inside this camera callback.
                    if (imageByte == null || bmp == null) {
                        if (isRetry) {
                            LegacyCameraCapture.this.mHandler.post(LegacyCameraCapture.this.mRetryPictureTask);
                        } else {
                            LegacyCameraCapture.this.mHandler.post(LegacyCameraCapture.this.mPictureTimeoutTask);
                        }
                    } else {
                        LegacyCameraCapture.this.onShareBitmap(bmp);
                    }
                }
            });
        } catch (RuntimeException e) {
            // Camera.takePicture throws RuntimeException, for example when the preview is not
            // running. Here both watchdogs are cancelled and the matching task runs at once on the
            // calling thread.
            ZMLog.error("CameraCaptureImplV1", e, "takePicture exception isRetry=" + isRetry, new Object[0]);
            this.mHandler.removeCallbacks(this.mRetryPictureTask);
            this.mHandler.removeCallbacks(this.mPictureTimeoutTask);
            if (isRetry) {
                this.mRetryPictureTask.run();
            } else {
                this.mPictureTimeoutTask.run();
            }
        }
    }

    @Override
    public boolean setSDKSurfaceHolder(SurfaceHolder sdkUserSurfaceHolder) {
        // Only stores the holder; startCapture uses it the next time it attaches a preview target.
        // It always returns true.
        this.sdkUserSurfaceHolder = sdkUserSurfaceHolder;
        return true;
    }

    @Override
    public boolean startCapture() {
        // A camera id is required. It is parsed as an integer for Camera.open, and a non-numeric
        // id makes the parse throw inside the try below, which returns false.
        if (this.mCameraId == null) {
            return false;
        }
        ZMLog.info("CameraCaptureImplV1", "startCapture: begin, cameraId: %s", this.mCameraId);
        synchronized (this.mCameraLock) {
            // Calling again while already capturing returns true without reconfiguring. A camera
            // that is open but not capturing is reused and reconfigured.
            if (this.mCamera != null && this.mIsCapturing) {
                return true;
            }
            Parameters params;
            if (this.mCamera == null) {
                // The stored "camera_is_freezed" preference blocks opening a new camera. It does
                // not affect a camera that is already open.
                boolean isFreezed = PreferenceUtil.readBooleanValue("camera_is_freezed", false);
                if (isFreezed) {
                    return false;
                }
                try {
                    this.mCamera = Camera.open(Integer.parseInt(this.mCameraId));
                } catch (Exception e) {
                    ZMLog.warn("CameraCaptureImplV1", e, "startCapture: open camera %s failed!", this.mCameraId);
                    return false;
                }
            }
            if (this.mCamera == null) {
                return false;
            }
            if (this.mCaptureVideoFormat != null) {
                ZMLog.info("CameraCaptureImplV1", "startCapture: format:%d, width:%d, height:%d", Integer.valueOf(NydusUtil.nydusVideoType2ImageFormat(this.mCaptureVideoFormat.videoType)), Integer.valueOf(this.mCaptureVideoFormat.width), Integer.valueOf(this.mCaptureVideoFormat.height));
            }

            // Camera errors raised while the app is in the foreground are ignored here.
            this.mCamera.setErrorCallback(new ErrorCallback() {
                @Override
                public void onError(int error, Camera camera) {
                    // only reported when the app is not in the foreground
                    if (!AppContext2.getInstance().isInForeground()) {
                        LegacyCameraCapture.this.onErrorInBackground();
                    }
                }
            });

            // If reading parameters fails, the camera is released and mCamera set back to null.
            // Each later failure in this method does the same before returning false.
            try {
                params = this.mCamera.getParameters();
                if (params != null) {
                    initCameraParameters(params);
                }
                // Zoom is reset to 0 in params, so every session starts unzoomed once
                // setParameters applies it. The zoom handler receives the parameters and whether
                // zoom is available.
                if (params.isZoomSupported()) {
                    params.setZoom(0);
                    this.mZoomHandler.updateCameraParameters(params, true);
                } else {
                    this.mZoomHandler.updateCameraParameters(params, false);
                }
            } catch (Exception e2) {
                ZMLog.error("CameraCaptureImplV1", e2, "Camera.getParameters() failed");
                this.mCamera.release();
                this.mCamera = null;
                return false;
            }
            // A nonzero videoType forces the requested preview format and size. videoType 0
            // switches to type 12 and keeps the camera's default preview size, copying it back
            // into mCaptureVideoFormat with 30 fps; for example, a default of 640x480 becomes
            // 640x480 at 30 fps.
            if (this.mCaptureVideoFormat != null) {
                // Computed from the camera's current parameters before the preview size is set. It
                // returns null when the format's width or height is 0, and the camera's default
                // picture size and format are then kept.
                Point pictureSize = getPictureSize();
                if (this.mCaptureVideoFormat.videoType != 0) {
                    params.setPreviewFormat(NydusUtil.nydusVideoType2ImageFormat(this.mCaptureVideoFormat.videoType));
                    params.setPreviewSize(this.mCaptureVideoFormat.width, this.mCaptureVideoFormat.height);
                    if (pictureSize != null) {
                        params.setPictureSize(pictureSize.x, pictureSize.y);
                        // 256 = ImageFormat.JPEG
                        params.setPictureFormat(256);
                    }
                } else {
                    // Writes into the shared format object, so getOutputVideoFormat and the
                    // listener see the chosen type.
                    this.mCaptureVideoFormat.videoType = 12;
                    try {
                        params.setPreviewFormat(NydusUtil.nydusVideoType2ImageFormat(12));
                        if (pictureSize != null) {
                            params.setPictureSize(pictureSize.x, pictureSize.y);
                            params.setPictureFormat(256);
                        }
                    } catch (Exception e22) {
                        ZMLog.error("CameraCaptureImplV1", e22, "setPreviewFormat to NV21 failed");
                        this.mCamera.release();
                        this.mCamera = null;
                        return false;
                    }
                    // Read back after only the format has changed, so this is the camera's default
                    // preview size.
                    Size s = params.getPreviewSize();
                    if (s == null) {
                        this.mCamera.release();
                        this.mCamera = null;
                        return false;
                    } else {
                        VideoFormat videoFormat = this.mCaptureVideoFormat;
                        videoFormat.width = s.width;
                        videoFormat.height = s.height;
                        videoFormat.fps = 30.0f;
                    }
                }
            }
            // Prefers continuous-picture, then continuous-video. If the camera lists neither, the
            // current focus mode stays.
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null) {
                ZMLog.info("CameraCaptureImplV1", "setParameters: curFocusMode=%s", params.getFocusMode());
                if (focusModes.indexOf("continuous-picture") >= 0) {
                    params.setFocusMode("continuous-picture");
                    ZMLog.info("CameraCaptureImplV1", "setParameters: change focusMode to %s", "continuous-picture");
                } else if (focusModes.indexOf("continuous-video") >= 0) {
                    params.setFocusMode("continuous-video");
                    ZMLog.info("CameraCaptureImplV1", "setParameters: change focusMode to %s", "continuous-video");
                }
            }
            try {
                // Uses torch when the base class asks for it; otherwise sets flash off only when
                // flash is supported, and leaves the flash mode alone on other cameras.
                if (isNeedTurnOnFlashLight()) {
                    params.setFlashMode("torch");
                } else if (isSupportFlashlight()) {
                    params.setFlashMode("off");
                }
                // This single call applies format, sizes, zoom, focus, flash and antibanding. If
                // any value is rejected, the whole call fails and the camera is released.
                this.mCamera.setParameters(params);
            } catch (Exception e222) {
                ZMLog.error("CameraCaptureImplV1", e222, "setParameters: failed. mCameraId: %s", this.mCameraId);
                this.mCamera.release();
                this.mCamera = null;
                return false;
            }
            // setPreviewCallbackWithBuffer delivers frames only into queued buffers. Two equal
            // buffers let the camera fill one while the listener reads the other. If the first
            // allocation fails, mFrameBufferSize keeps its earlier value.
            byte[] cb = createCallbackBuffer(params);
            if (cb != null) {
                this.mCamera.addCallbackBuffer(cb);
                this.mFrameBufferSize = cb.length;
            }
            cb = createCallbackBuffer(params);
            if (cb != null) {
                this.mCamera.addCallbackBuffer(cb);
            }
            this.mCamera.setPreviewCallbackWithBuffer(this);
            try {
                // The preview needs a target: the SDK holder if one was set, otherwise the
                // offscreen texture. A failure here is only logged and startPreview is still
                // tried.
                if (this.sdkUserSurfaceHolder == null) {
                    if (mPreviewTexture == null) {
                        mPreviewTexture = new SurfaceTexture(0);
                    }
                    this.mCamera.setPreviewTexture(mPreviewTexture);
                } else {
                    this.mCamera.setPreviewDisplay(sdkUserSurfaceHolder);
                }
            } catch (Exception e2222) {
                ZMLog.error("CameraCaptureImplV1", e2222, "startCapture: setPreviewDisplay failed!");
                this.mPreviewTexture = null;
            }
            try {
                this.mCamera.startPreview();
            } catch (Exception e22222) {
                ZMLog.error("CameraCaptureImplV1", e22222, "startCapture: failed. mCameraId: %s", this.mCameraId);
                this.mCamera.setPreviewCallback(null);
                this.mCamera.release();
                this.mCamera = null;
                return false;
            }
            // Set last and inside the lock, so onPreviewFrame ignores frames until setup has
            // finished.
            this.mIsCapturing = true;
        }
        ZMLog.info("CameraCaptureImplV1", "startCapture: end");
        return true;
    }

    @Override
    public boolean stopCapture(boolean pause) {
        ZMLog.info("CameraCaptureImplV1", "stopCapture: begin, isPause=%b", Boolean.valueOf(pause));
        this.mHandler.removeCallbacks(this.mRetryPictureTask);
        this.mHandler.removeCallbacks(this.mPictureTimeoutTask);
        this.mZoomHandler.updateCameraParameters(null, false);
        synchronized (this.mCameraLock) {
            // When not capturing, nothing is released here, but onCameraClose is still scheduled
            // and true returned.
            if (this.mIsCapturing) {
                if (this.mCamera != null) {
                    long tick = System.currentTimeMillis();
                    try {
                        if (this.mIsCapturing) {
                            // The preview callback is cleared before stopPreview so no further
                            // frames reach this object. Exceptions are only logged and mCamera is
                            // nulled regardless.
                            this.mCamera.setPreviewCallback(null);
                            this.mCamera.stopPreview();
                        }
                        this.mCamera.release();
                    } catch (Exception e) {
                        ZMLog.warn("CameraCaptureImplV1", e, "stopCapture exception");
                    }
                    this.mCamera = null;
                    ZMLog.info("CameraCaptureImplV1", "stopCapture, timeUsed=%d", Long.valueOf(System.currentTimeMillis() - tick));
                }
                this.mIsCapturing = false;
            } else {
                this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LegacyCameraCapture.this.onCameraClose();
                    }
                }, 200);
                return true;
            }
        }
        ZMLog.info("CameraCaptureImplV1", "stopCapture: end");
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LegacyCameraCapture.this.onCameraClose();
            }
        }, 200);
        return true;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        synchronized (this.mCameraLock) {
            // Frames are dropped while stopped or when the buffer length differs from
            // mFrameBufferSize. A dropped buffer is not queued again.
            if (!this.mIsCapturing || this.mCamera == null || data == null || data.length != this.mFrameBufferSize) {
            } else {
                try {
                    VideoFormat videoFormat = getOutputVideoFormat();
                    CaptureListener captureListener = this.mCaptureListener;
                    // The buffer is queued again only after the listener returns, so the listener
                    // must use or copy the data before returning. Without a listener, buffers are
                    // not returned and delivery stops once both are used.
                    if (captureListener != null) {
                        captureListener.onFrameCaptured(data, videoFormat);
                        camera.addCallbackBuffer(data);
                    }
                } catch (Exception e) {
                    ZMLog.error("CameraCaptureImplV1", e, "onPreviewFrame exception");
                    // Even when the listener throws, the buffer is queued again so frames keep
                    // flowing.
                    camera.addCallbackBuffer(data);
                }
            }
        }
    }

    /**
     * Resets mCameraParams, then records JPEG and torch support from params. It may also set
     * antibanding on params, which startCapture applies with setParameters. Flash support is
     * published once with the reset value and again after reading the flash modes.
     */
    public final void initCameraParameters(Parameters params) {
        this.mCameraParams.reset();
        ConfDataHelper.getInstance().setSupportFlashLightInLastCaptureSession(this.mCameraParams.isSupportFlashTorch());
        try {
            List<Integer> formatList = params.getSupportedPictureFormats();
            AndroidUtils.logCollection("supportedPictureFormats", formatList);
            if (!AndroidUtils.isEmptyCollection(formatList)) {
                for (Integer format : formatList) {
                    // 256 = ImageFormat.JPEG
                    if (format != null && format.intValue() == 256) {
                        this.mCameraParams.setSupportJPEGForPicture(true);
                        break;
                    }
                }
            }
            List<String> flashModes = params.getSupportedFlashModes();
            AndroidUtils.logCollection("flashModes", flashModes);
            if (!AndroidUtils.isEmptyCollection(flashModes)) {
                // Torch counts as supported only when both "torch" and "off" are listed, because
                // turnOnOrOffFlashlight switches between the two.
                this.mCameraParams.setSupportFlashTorch(flashModes.contains("torch") && flashModes.contains("off"));
                ConfDataHelper.getInstance().setSupportFlashLightInLastCaptureSession(this.mCameraParams.isSupportFlashTorch());
            }
            List<String> antibandings = params.getSupportedAntibanding();
            String preferredAntibanding = PreferenceUtil.readStringValue("camera_antibanding", null);
            // The antibanding stored in preferences is applied only if the camera lists it.
            if (preferredAntibanding != null && antibandings != null && antibandings.contains(preferredAntibanding)) {
                ZMLog.info("CameraCaptureImplV1", "startCapture, setAntibanding: mCameraId: %s, preferredAntibanding=%s", this.mCameraId, antibandings);
                params.setAntibanding(preferredAntibanding);
            }
        } catch (Exception e) {
            // Any exception keeps whatever flags were set before it.
            ZMLog.error("CameraCaptureImplV1", e, "initParam ", new Object[0]);
        }
    }

    /**
     * Sizes the buffer from the preview size and format through the frame-size helper. It returns
     * null when there is no preview size or when allocation throws an Exception.
     */
    public final byte[] createCallbackBuffer(Parameters params) {
        Size s = params.getPreviewSize();
        if (s == null) {
            return null;
        }
        int sz = NydusUtil.getFrameBufferSize(s.width, s.height, params.getPreviewFormat());
        ZMLog.info("CameraCaptureImplV1", "newCallbackBuffer: format=%d, width=%d, height=%d, size=%d", Integer.valueOf(params.getPreviewFormat()), Integer.valueOf(s.width), Integer.valueOf(s.height), Integer.valueOf(sz));
        try {
            return new byte[sz];
        } catch (Exception e) {
            ZMLog.error("CameraCaptureImplV1", e, "newCallbackBuffer: allocate callback buffer failed. size: %d", Integer.valueOf(sz));
            return null;
        }
    }

    @Override
    public void takePicture() {
        // The public entry point makes the first attempt, with one retry allowed.
        takePictureInternal(true);
    }

    @Override
    public VideoFormat getOutputVideoFormat() {
        // When no format is set, one is built lazily from the open camera's preview format, size
        // and frame rate. If no camera is open or reading parameters fails, it returns null;
        // otherwise it returns the stored format.
        if (this.mCaptureVideoFormat == null) {
            synchronized (this.mCameraLock) {
                if (this.mCamera != null) {
                    Parameters params = null;
                    Size size = null;
                    try {
                        params = this.mCamera.getParameters();
                        size = params.getPreviewSize();
                    } catch (Exception e) {
                        ZMLog.debug("CameraCaptureImplV1", "getOutputVideoFormat exception");
                        return null;
                    }
                    this.mCaptureVideoFormat = new VideoFormat();
                    this.mCaptureVideoFormat.videoType = NydusUtil.imageFormat2NydusVideoType(params.getPreviewFormat());
                    this.mCaptureVideoFormat.width = size.width;
                    this.mCaptureVideoFormat.height = size.height;
                    this.mCaptureVideoFormat.fps = (float) params.getPreviewFrameRate();
                }
            }
        }
        return this.mCaptureVideoFormat;
    }

    @Override
    public boolean isZoomSupported() {
        // True only when the zoom handler reports support and capture is running; stopCapture
        // clears the handler.
        return this.mZoomHandler.isZoomSupported() && this.mIsCapturing;
    }

    @Override
    public boolean handleZoom(boolean isZoomIn, int step) {
        if (this.mCamera == null) {
            return false;
        }
        // The zoom handler computes the new level. If it accepts the step, its parameters are
        // applied, and true is returned even if setParameters fails.
        if (this.mZoomHandler.handleZoom(isZoomIn, step)) {
            Parameters params = this.mZoomHandler.getZoomParameters();
            if (params != null) {
                try {
                    this.mCamera.setParameters(params);
                } catch (Exception e) {
                    ZMLog.debug("CameraCaptureImplV1", "handleZoom exception");
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean turnOnOrOffFlashlight(boolean isOn) {
        ZMLog.info("CameraCaptureImplV1", "turnOnOrOffFlashlight, isOn:" + isOn);
        // With a capturing camera, the torch is toggled through its parameters. Otherwise, on API
        // 23 and above, the camera2 helper is used, and any exception there is logged and
        // rethrown.
        if (!(this.mCamera == null || this.mCaptureVideoFormat == null || !this.mIsCapturing)) {
            if (!this.mCameraParams.isSupportFlashTorch()) {
                return false;
            }
            try {
                Parameters p = this.mCamera.getParameters();
                if (p == null) {
                    return false;
                }
                // Turning off changes the mode only when it is currently torch; the parameters are
                // applied in every case.
                if (!isOn && Parameters.FLASH_MODE_TORCH.equals(p.getFlashMode())) {
                    p.setFlashMode(Parameters.FLASH_MODE_OFF);
                } else if (isOn) {
                    p.setFlashMode(Parameters.FLASH_MODE_TORCH);
                }
                this.mCamera.setParameters(p);
                return true;
            } catch (Exception e) {
                ZMLog.error("CameraCaptureImplV1", e, "turnOnOrOffFlashlight");
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.mCameraId != null) {
            // without an open legacy camera, toggle the torch through the camera2 helper
            try {
                // Uses the first camera with the same facing as mCameraId, which need not be the
                // same camera.
                List<ZMCameraCharacteristic> cs = Camera2Helper.getCamerasByFacing(ZMCameraMgr.isFrontCamera(this.mCameraId) ? ZMCameraCharacteristic.FACING_FRONT : ZMCameraCharacteristic.FACING_BACK);
                if (cs == null || cs.size() <= 0) {
                    return false;
                }
                return Camera2Helper.turnOnOrOffFlashlight(isOn, cs.get(0).getmCameraId());
            } catch (Exception e2) {
                ZMLog.error("CameraCaptureImplV1", e2, "turnOnOrOffFlashlight");
                throw e2;
            }
        } else {
            return false;
        }
    }

    @Override
    public int getMaxZoom() {
        return this.mZoomHandler.getMaxZoom();
    }

    @Override
    public void restartPreview() {
        if (this.mCamera == null) {
            return;
        }
        try {
            // Needed after a still picture, because the legacy API stops the preview once the
            // image is taken. On failure the camera is released.
            this.mCamera.startPreview();
        } catch (Exception e) {
            ZMLog.error("CameraCaptureImplV1", e, "startCapture: failed. mCameraId: %s", this.mCameraId);
            this.mCamera.setPreviewCallback(null);
            this.mCamera.release();
            this.mCamera = null;
        }
    }

    @Override
    public void zoomIn() {
        // The step is a quarter of the maximum zoom, but at least 1; for example, max 60 gives 15,
        // and max 3 gives 1.
        handleZoom(true, Math.max(getMaxZoom() / 4, 1));
    }

    @Override
    public void zoomOut() {
        handleZoom(false, Math.max(getMaxZoom() / 4, 1));
    }

    @Override
    public Point getPictureSize() {
        // Chooses a JPEG picture size at least as large as the preview. Returns null without a
        // camera, without a format, or with a zero width or height.
        if (this.mCamera == null || this.mCaptureVideoFormat == null || this.mCaptureVideoFormat.width == 0 || this.mCaptureVideoFormat.height == 0) {
            return null;
        }
        boolean hasPreferPictureSize = false;
        ZMLog.info("CameraCaptureImplV1", "getPictureSize mCaptureVideoFormat width=%d height=%d", Integer.valueOf(this.mCaptureVideoFormat.width), Integer.valueOf(this.mCaptureVideoFormat.height));
        try {
            Parameters params = this.mCamera.getParameters();
            List<Point> preferedPictureSizes = new ArrayList<>();
            List<Size> supportedPictureSizes = params.getSupportedPictureSizes();
            if (AndroidUtils.isEmptyCollection(supportedPictureSizes)) {
                return null;
            }
            Point min = new Point();
            Point max = new Point();
            Point[] range = new Point[]{min, max};
            float picRatio = ZMCameraMgr.computePictureSizeRange(this.mCaptureVideoFormat.width, this.mCaptureVideoFormat.height, range);
            float minPicRatio = Float.MAX_VALUE;
            Point resPicSize = new Point(0, 0);
            for (Size pictureSize : supportedPictureSizes) {
                if (pictureSize != null) {
                    ZMLog.info("CameraCaptureImplV1", "getPictureSize size width=%d height=%d", Integer.valueOf(pictureSize.width), Integer.valueOf(pictureSize.height));
                    // Sizes smaller than the preview in either dimension are skipped. An exact
                    // aspect match goes into preferedPictureSizes; for example, 1920x1080 against
                    // 1280x720 gives 1920*720 = 1080*1280 = 1382400.
                    if (pictureSize.width >= this.mCaptureVideoFormat.width && pictureSize.height >= this.mCaptureVideoFormat.height) {
                        if (pictureSize.width * this.mCaptureVideoFormat.height == pictureSize.height * this.mCaptureVideoFormat.width) {
                            preferedPictureSizes.add(new Point(pictureSize.width, pictureSize.height));
                        }
                        // While at most one exact match has been found (the current size
                        // included), sizes inside the computed range compete by ratio distance
                        // from picRatio; after a second exact match this search stops updating.
                        if (preferedPictureSizes.size() <= 1 && pictureSize.width >= min.x && pictureSize.height >= min.y && pictureSize.width <= max.x && pictureSize.height <= max.y) {
                            // For example, 1600x1200 gives 1.333, and its gap from picRatio
                            // decides whether it replaces the current best.
                            float tmpRatio = (((float) pictureSize.width) * 1.0f) / ((float) pictureSize.height);
                            float gap = Math.abs(tmpRatio - picRatio);
                            if (gap < minPicRatio) {
                                resPicSize.x = pictureSize.width;
                                resPicSize.y = pictureSize.height;
                                minPicRatio = gap;
                                hasPreferPictureSize = true;
                            }
                        }
                    }
                }
            }
            // The helper may replace resPicSize with a size from the exact-match list. If neither
            // pass picks a size, null is returned and the camera's default picture size is kept.
            if (ZMCameraMgr.computePictureSize(this.mCaptureVideoFormat.width, this.mCaptureVideoFormat.height, resPicSize, preferedPictureSizes)) {
                hasPreferPictureSize = true;
            }
            ZMLog.info("CameraCaptureImplV1", "getPictureSize result width=%d height=%d mCaptureVideoFormat width=%d height=%d hasPreferPictureSize=%b", Integer.valueOf(resPicSize.x), Integer.valueOf(resPicSize.y), Integer.valueOf(this.mCaptureVideoFormat.width), Integer.valueOf(this.mCaptureVideoFormat.height), Boolean.valueOf(hasPreferPictureSize));
            if (!hasPreferPictureSize) {
                return null;
            }
            return resPicSize;
        } catch (Exception e) {
            ZMLog.error("CameraCaptureImplV1", e, "getPictureSize ", new Object[0]);
            return null;
        }
    }

    @Override
    public boolean isCapturing() {
        return this.mIsCapturing;
    }
}
