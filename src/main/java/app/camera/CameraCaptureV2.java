/*
 * Drives one Android camera2 device to deliver either a continuous stream of video frames or one
 * JPEG still to a capture listener. startCapture opens the camera on a dedicated background thread
 * and blocks on stateLock until the device and session callbacks settle the state. onOpened runs
 * doStartCapture, which builds an ImageReader, a request and a session request;
 * SessionStateCallback.onConfigured then submits the request and marks capture as running. Frames
 * arrive in ImageAvailableListener, which forwards video images to the listener or decodes a JPEG
 * for sharing. takePicture and restartPreview swap session and reader in place over the same open
 * device, and stopCapture waits for a settled state before tearing everything down through
 * doStopCapture.
 */
package app.camera;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import app.camera2.AppContext2;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.nydus.VideoFormat;
import com.belrozo.nydus.camera.AbsCameraCapture;
import com.belrozo.nydus.camera.CameraHandleZoomV2;
import com.belrozo.nydus.camera.CaptureListener;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.util2.AppUtils;

import us.zoom.androidlib.util.ZMLog;

@TargetApi(21)
public class CameraCaptureV2 extends AbsCameraCapture {
    /**
     * Guards state and the reader and session swaps; setState notifies on it, so threads waiting
     * in startCapture and stopCapture wake on each transition.
     */
    public final Object stateLock = new Object();

    // 0 idle, 1 starting, 2 capturing, 3 error
    public int state = 0;
    /**
     * Android ImageFormat constant for video frames, derived from the video type in startCapture;
     * video readers are created with it and arriving frames are checked against it.
     */
    public int imageFormat = 0;

    /**
     * Set by onOpened and cleared by every close path; doStartCapture returns -4 while it is null.
     */
    public CameraDevice cameraDevice;
    /**
     * Rebuilt for each session by doStartCapture; handleZoom and turnOnOrOffFlashlight edit it and
     * resubmit, so later changes keep the earlier settings of the same session.
     */
    public CaptureRequest.Builder requestBuilder = null;
    /**
     * Assigned only in onConfigured; while it is null, applyRepeatingRequest returns false and no
     * request can be submitted.
     */
    public CameraCaptureSession captureSession = null;

    /**
     * Bytes per frame from NydusUtil.getFrameBufferSize for the current size and imageFormat,
     * handed with each video image to the listener.
     */
    public int frameBufferSize = 0;

    /**
     * Created on each startCapture; device, session-request and reader callbacks that receive
     * backgroundHandler run on its looper, and doStopCapture quits it.
     */
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;

    /**
     * Switches doStartCapture between a JPEG reader with a single capture and a video reader with
     * a repeating request; set by takePicture, cleared by restartPreview and reset.
     */
    public boolean takingPicture;
    /**
     * Sole output surface of the session; it holds 2 images for video and 1 for a JPEG still.
     */
    public ImageReader imageReader;

    /**
     * Keeps the zoom limits taken from the camera characteristics and supplies the crop rectangle
     * that handleZoom writes into the request.
     */
    public CameraHandleZoomV2 zoomHandler = new CameraHandleZoomV2();

    public CameraCaptureV2() {
    }

    /**
     * Device lifecycle callbacks, delivered on backgroundHandler as passed to openCamera in
     * startCapture; each terminal path calls setState so the waiting startCapture can return.
     */
    public final CameraDevice.StateCallback deviceStateCallback =
            new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice cameraDevice) {
                    // Must be stored before doStartCapture, which reads the field rather than this
                    // parameter.
                    CameraCaptureV2.this.cameraDevice = cameraDevice;
                    int ret = doStartCapture(mCaptureVideoFormat);
                    // A negative result means no session was requested, so no session callback
                    // will ever move the state; resetting it here is what releases the wait in
                    // startCapture.
                    if (ret < 0) {
                        doStopCapture();
                        // A concurrent disconnect may already have recorded 3; it is kept so the
                        // caller sees the error instead of a plain idle.
                        if (state != 3) {
                            setState(0);
                        }
                        ZMLog.a("CameraCaptureImplV2", "Camera startCapture failed!");
                    }
                }

                @Override
                public void onDisconnected(CameraDevice cameraDevice) {
                    // A disconnect while idle needs no cleanup, for example after stopCapture has
                    // already closed the device.
                    if (state == 0) {
                        return;
                    }
                    ZMLog.i("CameraCaptureImplV2", "Camera device disconneted");
                    if (null != CameraCaptureV2.this.cameraDevice) {
                        CameraCaptureV2.this.cameraDevice.close();
                        CameraCaptureV2.this.cameraDevice = null;
                    }
                    // onErrorInBackground is invoked only when the app is not in the foreground;
                    // the state goes to 3 either way.
                    if (!AppContext2.getInstance().isInForeground()) {
                        onErrorInBackground();
                    }
                    setState(3);
                }

                @Override
                public void onError(CameraDevice cameraDevice, int error) {
                    // Ignored once a disconnect has marked the error, so the device is not closed
                    // twice.
                    if (state == 3) {
                        return;
                    }
                    ZMLog.i("CameraCaptureImplV2", "Camera device error %d", error);
                    if (null != CameraCaptureV2.this.cameraDevice) {
                        // close can throw IllegalStateException here; the finally drops the
                        // reference regardless, so later paths see no device.
                        try {
                            CameraCaptureV2.this.cameraDevice.close();
                        } catch (IllegalStateException e) {
                            ZMLog.a("CameraCaptureImplV2", "close camera exception %s",
                                    e.getMessage() == null ? "" : e.getMessage());
                        } finally {
                            CameraCaptureV2.this.cameraDevice = null;
                        }
                    }
                    // Unlike onDisconnected this lands on 0, so startCapture returns false and the
                    // next start may open the camera again.
                    setState(0);
                }

                @Override
                public void onClosed(CameraDevice cameraDevice) {
                    super.onClosed(cameraDevice);
                    // onCameraClose runs 200 ms later on mHandler, not on the background thread,
                    // which doStopCapture may already have quit.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onCameraClose();
                        }
                    }, 200);
                }
            };

    /**
     * Registered on backgroundHandler in startCapture and unregistered in stopCapture or when
     * openCamera throws; it only logs when a camera becomes unavailable.
     */
    public CameraManager.AvailabilityCallback availabilityCallback =
            new CameraManager.AvailabilityCallback() {
                @Override
                public void onCameraAvailable(String cameraId) {
                    super.onCameraAvailable(cameraId);
                }

                @Override
                public void onCameraUnavailable(String cameraId) {
                    super.onCameraUnavailable(cameraId);
                    ZMLog.a("CameraCaptureImplV2", "onCameraUnavailable!");
                }
            };

    /**
     * Runs on backgroundHandler for each image the reader produces; any image acquired here is
     * closed in the finally, so the reader, limited to 1 or 2 images, can keep producing.
     */
    public class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader imageReader) {
            Image image = null;
            try {
                // Acquired under stateLock so a concurrent restartPreview or takePicture cannot
                // close the reader mid-call; acquireLatestImage skips any older queued frames.
                synchronized (stateLock) {
                    if (state == 2 && imageReader != null) {
                        image = imageReader.acquireLatestImage();
                    }
                }
                if (image == null) {
                    ZMLog.f("CameraCaptureImplV2", "processImageReader image is null");
                } else {
                    // Format mismatches are only logged and the image is still delivered; a size
                    // mismatch, below, is the only check that skips delivery.
                    if (!takingPicture && image.getFormat() != imageFormat) {
                        ZMLog.f("CameraCaptureImplV2", "processImageReader format is wrong");
                    }
                    if (takingPicture && image.getFormat() != ImageFormat.JPEG) {
                        ZMLog.f("CameraCaptureImplV2", "processImageReader format1 is wrong");
                    }
                    // An image whose size differs from the reader that delivered it is dropped
                    // without reaching the listener.
                    if (imageReader.getWidth() != image.getWidth()
                            || imageReader.getHeight() != image.getHeight()) {
                        ZMLog.f("CameraCaptureImplV2", "processImageReader size is wrong");
                    } else {
                        synchronized (stateLock) {
                            // Rechecked under the lock because stopCapture may have reset the
                            // state, or the listener or format may be gone, since the image was
                            // acquired.
                            if (!isCapturing() || null == mCaptureListener || mCaptureVideoFormat == null) {
                                ZMLog.f("CameraCaptureImplV2", "processImageReader is not in capturing");
                            } else {
                                ZMLog.f("CameraCaptureImplV2",
                                        "onImageAvailable : videoType= %d isTakePicture=%b",
                                        image.getFormat(), takingPicture);
                                // Video frames go to the listener with the format, video type and
                                // frameBufferSize; a still goes through shareImageBitmap instead.
                                if (!takingPicture) {
                                    mCaptureListener.onImageFrameCapture(mCaptureVideoFormat,
                                            mCaptureVideoFormat.videoType, frameBufferSize, image);
                                } else {
                                    shareImageBitmap(CameraCaptureV2.this, image);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ZMLog.a("CameraCaptureImplV2", "acquireLastest Image");
            } finally {
                // close can throw IllegalStateException if the reader was already closed
                // underneath it; that is only logged.
                if (image != null) {
                    try {
                        image.close();
                    } catch (IllegalStateException e) {
                        ZMLog.b("CameraCaptureImplV2", e, "close Image");
                    }
                }
            }
            if (takingPicture) {
                CameraCaptureV2.this.onTakePictureFailure("share success");
            }
        }
    }

    /**
     * A JPEG Image carries its compressed bytes in a single plane, so the first plane is copied
     * whole and decoded with BitmapFactory. A bitmap that decodes goes to onShareBitmap; a null
     * decode is skipped and any exception is only logged.
     */
    public static boolean shareImageBitmap(CameraCaptureV2 capture, Image image) {
        try {
            Image.Plane[] planes = image.getPlanes();
            if (planes != null && planes.length != 0) {
                ByteBuffer buffer = planes[0].getBuffer();
                if (buffer != null) {
                    ((Buffer) buffer).rewind();
                    byte[] data = new byte[buffer.capacity()];
                    buffer.get(data);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) {
                        capture.onShareBitmap(bitmap);
                    }
                }
            }
        } catch (Exception e) {
            ZMLog.b("CameraCaptureImplV2", e, "processImage");
        }
        return false;
    }

    // -----------------------------------------------------------
    // session state callback
    // -----------------------------------------------------------
    public class SessionStateCallback extends CameraCaptureSession.StateCallback {
        @Override
        public void onConfigured(CameraCaptureSession cameraCaptureSession) {
            // Stored before applyRepeatingRequest, which refuses to submit without a session.
            captureSession = cameraCaptureSession;
            // Success sets 2 and wakes startCapture; a picture session also sets 2, so its JPEG
            // passes the capturing check in ImageAvailableListener.
            if (applyRepeatingRequest()) {
                setState(2);
            } else {
                if (takingPicture) {
                    onTakePictureFailure("onConfigured error");
                }
                setState(0);
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
            ZMLog.a("CameraCaptureImplV2", "onConfigureFailed");
            if (takingPicture) {
                onTakePictureFailure("onConfigureFailed");
            }
            // Keeps an error recorded by onDisconnected; otherwise 0 ends the wait in startCapture
            // with false.
            if (state != 3) {
                setState(0);
            }
        }
    }

    /**
     * notifyAll wakes every thread waiting on stateLock, and each rechecks its loop condition
     * against the new value.
     */
    public final void setState(int state) {
        synchronized (stateLock) {
            this.state = state;
            stateLock.notifyAll();
        }
    }

    /**
     * Video uses a repeating request so frames keep coming, while a picture submits a single
     * capture. No capture callback is passed, so per-request results are not observed. Returns
     * false with no session or when submission throws.
     */
    public final boolean applyRepeatingRequest() {
        if (captureSession == null) {
            return false;
        }
        try {
            if (!takingPicture) {
                captureSession.setRepeatingRequest(
                        requestBuilder.build(), null, backgroundHandler);
            } else {
                captureSession.capture(
                        requestBuilder.build(), null, backgroundHandler);
            }
        } catch (CameraAccessException | IllegalArgumentException |
                IllegalStateException e) {
            ZMLog.a("CameraCaptureImplV2", "setRepeatingRequest error: %s", e.toString());
            return false;
        }
        return true;
    }

    /**
     * Builds the reader, request and session over the already open cameraDevice and returns once
     * the session is requested, not when it is ready; the outcome arrives in SessionStateCallback.
     * Returns -4 without a device, -1 when request or session creation throws, 0 otherwise. It
     * overwrites imageReader and requestBuilder, which is why takePicture and restartPreview close
     * the previous session and reader before calling it.
     */
    public final int doStartCapture(VideoFormat vf) {
        ZMLog.f("CameraCaptureImplV2", "doStartCapture: format:%d, width:%d, height:%d",
                imageFormat, vf.width, vf.height);
        if (cameraDevice == null) {
            if (takingPicture) {
                onTakePictureFailure("doStartCapture mCameraDevice is null");
            }
            return -4;
        }
        // Computed from the requested video size even for a picture, whose reader may use a larger
        // JPEG size.
        frameBufferSize = NydusUtil.getFrameBufferSize(vf.width, vf.height, imageFormat);
        Point point = null;
        // For a picture the JPEG reader size is chosen by the same scoring as getPictureSize;
        // without a preferred result the reader falls back to the video size.
        if (takingPicture) {
            VideoFormat videoFormat = mCaptureVideoFormat;
            if (videoFormat != null && videoFormat.width != 0 && mCaptureVideoFormat.height != 0) {
                ZMLog.f("CameraCaptureImplV2", "getPictureSize mCaptureVideoFormat width=%d height=%d",
                        mCaptureVideoFormat.width, mCaptureVideoFormat.height);
                if (cameraDevice != null && CameraMgrV2.getCharacteristics(mCameraId) != null) {
                    Size[] supportedSizes =
                            CameraMgrV2.getSizeListByImageFormat(mCameraId, ImageFormat.JPEG);
                    if (supportedSizes != null && supportedSizes.length != 0) {
                        // Filled by computePictureSizeRange: index 0 serves as the lower and index
                        // 1 as the upper width and height bound in the checks below, and the
                        // returned arp is compared with each size's width/height ratio.
                        Point[] picSizeRange = new Point[]{new Point(), new Point()};
                        float arp =
                                ZMCameraMgr.computePictureSizeRange(mCaptureVideoFormat.width,
                                        mCaptureVideoFormat.height, picSizeRange);
                        point = new Point(0, 0);
                        float ras = Float.MAX_VALUE;
                        boolean hppAR = false;
                        ArrayList<Point> sameRatioSizes = new ArrayList<>();
                        for (Size size : supportedSizes) {
                            if (size != null) {
                                ZMLog.f("CameraCaptureImplV2", "getPictureSize videoCapCapability width=%d height=%d",
                                        size.getWidth(), size.getHeight());
                                // Only sizes at least as large as the video in both dimensions are
                                // considered.
                                if (size.getWidth() >= mCaptureVideoFormat.width && size.getHeight() >= mCaptureVideoFormat.height) {
                                    // Exact ratio test by cross-multiplying, which avoids float
                                    // error: for 640x480 video, 1280x960 gives 1280*480 = 614400 =
                                    // 960*640 and is kept, while 1920x1080 gives 921600 against
                                    // 691200 and is not.
                                    if (size.getWidth() * mCaptureVideoFormat.height == size.getHeight() * mCaptureVideoFormat.width) {
                                        sameRatioSizes.add(new Point(size.getWidth(), size.getHeight()));
                                    }
                                    // Sizes inside the bounds are scored by distance of their
                                    // ratio from arp, the closest kept in point. Scoring stops
                                    // once a second exact-ratio size has been collected, including
                                    // the size that made it the second.
                                    if (sameRatioSizes.size() <= 1 &&
                                            size.getWidth() >= picSizeRange[0].x && size.getWidth() <= picSizeRange[1].x &&
                                            size.getHeight() >= picSizeRange[0].y && size.getHeight() <= picSizeRange[1].y) {
                                        float abs = Math.abs((((float) size.getWidth()) * 1.0f) / ((float) size.getHeight()) - arp);
                                        if (abs < ras) {
                                            point.x = size.getWidth();
                                            point.y = size.getHeight();
                                            hppAR = true;
                                            ras = abs;
                                        }
                                    }
                                }
                            }
                        }
                        // computePictureSize is passed point and the exact-ratio list; a true
                        // result marks a preferred size even when the loop scored none.
                        if (ZMCameraMgr.computePictureSize(mCaptureVideoFormat.width, mCaptureVideoFormat.height, point, sameRatioSizes)) {
                            hppAR = true;
                        }
                        Object[] logArgs = new Object[5];
                        logArgs[0] = point.x;
                        logArgs[1] = point.y;
                        logArgs[2] = mCaptureVideoFormat.width;
                        logArgs[3] = mCaptureVideoFormat.height;
                        logArgs[4] = hppAR;
                        ZMLog.f("CameraCaptureImplV2",
                                "getPictureSize result width=%d height=%d mCaptureVideoFormat width=%d height=%d hasPreferPictureSize=%b", logArgs);
                        // Without hppAR the point is discarded, so the reader below uses the video
                        // size.
                        if (!hppAR) {
                            point = null;
                        }
                    }
                }
            }
            if (point != null) {
                // One image is enough for a single still.
                imageReader = ImageReader.newInstance(point.x, point.y, ImageFormat.JPEG, 1);
            } else {
                ZMLog.a("CameraCaptureImplV2", "doStartCapture there is no picture size");
                imageReader = ImageReader.newInstance(vf.width, vf.height, ImageFormat.JPEG, 1);
            }
        } else {
            // Video readers hold two images, so acquireLatestImage can hand over the newest one
            // while another is still pending.
            imageReader = ImageReader.newInstance(vf.width, vf.height, imageFormat, 2);
        }
        ImageAvailableListener imageAvailableListener = new ImageAvailableListener();
        try {
            // Registering on backgroundHandler makes image callbacks run on the same thread as the
            // device callbacks.
            imageReader.setOnImageAvailableListener(imageAvailableListener, backgroundHandler);
            // still capture template for pictures, record template otherwise
            requestBuilder = cameraDevice.createCaptureRequest(takingPicture ? 2 : 3);
        } catch (CameraAccessException | IllegalStateException | IllegalArgumentException
                | SecurityException e) {
            ZMLog.a("CameraCaptureImplV2", "createCaptureRequest error: %s", e.toString());
            if (takingPicture) {
                onTakePictureFailure("doStartCapture exception is " + e.toString());
            }
            return -1;
        }
        // This target matches the single surface passed to createCaptureSession below; a request
        // may only target surfaces configured in its session.
        requestBuilder.addTarget(imageReader.getSurface());
        // AE mode 1 is auto-exposure on, and the lock is cleared so exposure keeps adapting.
        requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, 1);
        requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
        // AF mode 3 is continuous-video autofocus, requested only when startCapture found the
        // camera lists it.
        if (mCameraParams.isSupportContinuousVideoMode()) {
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, 3);
        }
        // Optical stabilization (1 = on) is preferred and turns video stabilization off; software
        // stabilization is the fallback, and neither key is set when the camera reports neither.
        if (mCameraParams.isHasOpticalStabilizationMode()) {
            requestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, 1);
            requestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 0);
        } else if (mCameraParams.isHasSoftWareStabilizationMode()) {
            requestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 1);
            requestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, 0);
        }
        // Flash mode 2 is torch; when the torch is not needed but a flashlight is supported it is
        // set to 0, off, and otherwise left as the template sets it.
        if (isNeedTurnOnFlashLight()) {
            requestBuilder.set(CaptureRequest.FLASH_MODE, 2);
        } else if (isSupportFlashlight()) {
            requestBuilder.set(CaptureRequest.FLASH_MODE, 0);
        }
        // Only streaming requests get a target fps range; a still capture leaves it as the
        // template sets it.
        if (!takingPicture) {
            // Looked up in the cached list by String.valueOf(mCameraId); a missing entry, a
            // missing or empty range array, or an exception falls back to
            // CameraMgrV2.defaultFpsRange.
            CameraCharacteristics characteristics =
                    CameraMgrV2.cameraList.getCharacteristics(String.valueOf(mCameraId));
            Range<Integer> fpsRange;
            if (characteristics == null) {
                fpsRange = CameraMgrV2.defaultFpsRange;
            } else {
                try {
                    Range<Integer>[] ranges =
                            characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                    if (ranges == null || ranges.length <= 0) {
                        fpsRange = CameraMgrV2.defaultFpsRange;
                    } else {
                        // prefer the widest variable range up to 30 fps, else keep the widest other range as backup
                        Range<Integer> bestRange = null;
                        Range<Integer> backupRange = null;
                        for (Range<Integer> range : ranges) {
                            int upper = range.getUpper();
                            int lower = range.getLower();
                            // values above 1000 are scaled by 1000
                            if (upper > 1000) {
                                lower /= 1000;
                                upper /= 1000;
                            }
                            // Example with ranges [15,15], [7,30], [15,30], [30,60]: [15,15] is
                            // fixed and becomes backupRange; [7,30] becomes bestRange; [15,30] has
                            // the same upper but a span of 15 against 23 and is ignored; [30,60]
                            // exceeds 30 and replaces the backup since 60 >= 15 and 30 >= 0. The
                            // result is [7,30].
                            if (lower != upper && lower >= 1 && upper <= 30) {
                                // A range replaces the current pick only if it matches or beats it
                                // on both upper bound and span, so on a tie the later range in the
                                // array wins.
                                if (bestRange == null || (upper >= bestRange.getUpper()
                                        && upper - lower >= bestRange.getUpper() - bestRange.getLower())) {
                                    bestRange = Range.create(lower, upper);
                                }
                            } else if (backupRange == null || (upper >= backupRange.getUpper()
                                    && upper - lower >= backupRange.getUpper() - backupRange.getLower())) {
                                backupRange = Range.create(lower, upper);
                            }
                        }
                        if (bestRange != null) {
                            ZMLog.f("CameraMgrV2", "getSuitableFPSRange: result=" + bestRange.toString());
                            fpsRange = bestRange;
                        } else if (backupRange != null) {
                            ZMLog.f("CameraMgrV2", "getSuitableFPSRange: backup=" + backupRange.toString());
                            fpsRange = backupRange;
                        } else {
                            ZMLog.f("CameraMgrV2", "getSuitableFPSRange: no suitable fps");
                            fpsRange = CameraMgrV2.defaultFpsRange;
                        }
                    }
                } catch (IllegalArgumentException e) {
                    ZMLog.b("CameraMgrV2", e, "getSuitableFPSRange: access camera manager exception");
                    fpsRange = CameraMgrV2.defaultFpsRange;
                }
            }
            requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
        }

        ArrayList<Surface> surfaceList = new ArrayList<>(1);
        surfaceList.add(imageReader.getSurface());
        SessionStateCallback sessionStateCallback = new SessionStateCallback();
        try {
            // A null handler delivers session callbacks on the calling thread's looper; when this
            // runs from onOpened that is the background thread.
            cameraDevice.createCaptureSession(surfaceList, sessionStateCallback, null);
        } catch (CameraAccessException | IllegalArgumentException | SecurityException
                e) {
            ZMLog.a("CameraCaptureImplV2", "createCaptureSession error: %s", e.toString());
            if (takingPicture) {
                onTakePictureFailure("doStartCapture exception is " + e.toString());
            }
            return -1;
        }
        // 0 means only that creation was requested; a later failure surfaces through
        // onConfigureFailed.
        return 0;
    }

    /**
     * Teardown order matters. The listener is detached first so no frame is delivered into a
     * reader being closed. The session is aborted before its output surface goes away. The
     * background thread quits last because the camera callbacks run on it. A failed abort is only
     * logged. If any later step throws, -1 is returned before the thread is stopped.
     */
    public final int doStopCapture() {
        try {
            if (null != imageReader) {
                imageReader.setOnImageAvailableListener(null, null);
            }
            ZMLog.f("CameraCaptureImplV2", "doStopCapture abortCaptures");
            if (captureSession != null) {
                try {
                    captureSession.abortCaptures();
                } catch (CameraAccessException | IllegalStateException e) {
                    ZMLog.a("CameraCaptureImplV2", "doStopCapture abortCaptures error: %s", e.toString());
                }
                // Dropped even when the abort failed, so later steps never reuse it.
                captureSession = null;
            }
            ZMLog.f("CameraCaptureImplV2", "doStopCapture abortCaptures end");
            if (null != imageReader) {
                imageReader.close();
                imageReader = null;
            }

            // Closing the device leads to onClosed, which schedules onCameraClose.
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
        } catch (IllegalArgumentException | IllegalStateException e) {
            ZMLog.a("CameraCaptureImplV2", "doStopCapture error: %s", e.toString());
            return -1;
        }
        // Reached only when no step above threw; the thread and its handler are dropped together
        // so the next startCapture creates fresh ones.
        if (null != backgroundThread) {
            backgroundThread.quitSafely();
            backgroundThread = null;
            backgroundHandler = null;
        }
        ZMLog.f("CameraCaptureImplV2", "doStopCapture end");
        return 0;
    }

    @Override
    public int getMaxZoom() {
        // Delegates to zoomHandler, which learned its limits from the characteristics passed in
        // startCapture.
        return zoomHandler.getMaxZoom();
    }

    @Override
    public VideoFormat getOutputVideoFormat() {
        return mCaptureVideoFormat;
    }

    /**
     * Chooses a JPEG still size from the sizes CameraMgrV2 lists, using the same scoring as the
     * picture branch of doStartCapture. Returns null without a nonzero video format, an open
     * device, cached characteristics, any JPEG sizes, or a preferred result.
     */
    @Override
    public Point getPictureSize() {
        Point point = null;
        if (mCaptureVideoFormat != null && mCaptureVideoFormat.width != 0 && mCaptureVideoFormat.height != 0) {
            ZMLog.f("CameraCaptureImplV2", "getPictureSize mCaptureVideoFormat width=%d height=%d",
                    mCaptureVideoFormat.width, mCaptureVideoFormat.height);
            if (cameraDevice == null) {
                return null;
            } else if (CameraMgrV2.getCharacteristics(mCameraId) == null) {
                return null;
            } else {
                Size[] supportedSizes = CameraMgrV2.getSizeListByImageFormat(mCameraId, ImageFormat.JPEG);
                if (supportedSizes != null && supportedSizes.length != 0) {
                    Point[] picSizeRange = new Point[]{new Point(), new Point()};
                    float arp = ZMCameraMgr.computePictureSizeRange(mCaptureVideoFormat.width, mCaptureVideoFormat.height, picSizeRange);
                    point = new Point(0, 0);
                    float ras = Float.MAX_VALUE;
                    boolean hppAR = false;
                    ArrayList<Point> sameRatioSizes = new ArrayList<>();
                    for (Size size : supportedSizes) {
                        if (size != null) {
                            ZMLog.f("CameraCaptureImplV2", "getPictureSize videoCapCapability width=%d height=%d",
                                    size.getWidth(), size.getHeight());
                            if (size.getWidth() >= mCaptureVideoFormat.width && size.getHeight() >= mCaptureVideoFormat.height) {
                                if (size.getWidth() * mCaptureVideoFormat.height == size.getHeight() * mCaptureVideoFormat.width) {
                                    sameRatioSizes.add(new Point(size.getWidth(), size.getHeight()));
                                }
                                if (sameRatioSizes.size() <= 1 &&
                                        size.getWidth() >= picSizeRange[0].x && size.getWidth() <= picSizeRange[1].x &&
                                        size.getHeight() >= picSizeRange[0].y && size.getHeight() <= picSizeRange[1].y) {
                                    float abs = Math.abs((((float) size.getWidth()) * 1.0f) / ((float) size.getHeight()) - arp);
                                    if (abs < ras) {
                                        point.x = size.getWidth();
                                        point.y = size.getHeight();
                                        hppAR = true;
                                        ras = abs;
                                    }
                                }
                            }
                        }
                    }

                    if (ZMCameraMgr.computePictureSize(mCaptureVideoFormat.width, mCaptureVideoFormat.height, point, sameRatioSizes)) {
                        hppAR = true;
                    }
                    ZMLog.f("CameraCaptureImplV2",
                            "getPictureSize result width=%d height=%d mCaptureVideoFormat width=%d height=%d hasPreferPictureSize=%b",
                            point.x, point.y, mCaptureVideoFormat.width, mCaptureVideoFormat.height, hppAR);
                    // The point is returned only when hppAR was set, either by the scoring loop or
                    // by computePictureSize.
                    if (!hppAR) {
                        return null;
                    }
                    return point;
                }
                return null;
            }
        }
        return null;
    }

    /**
     * The handler decides whether the step changes anything; its crop rectangle becomes
     * SCALER_CROP_REGION and is resubmitted through applyRepeatingRequest. True is returned even
     * if resubmission fails or no rectangle is available.
     */
    @Override
    public boolean handleZoom(boolean zoomIn, int step) {
        if (!zoomHandler.handleZoom(zoomIn, step)) {
            return false;
        }
        Rect zoomRect = zoomHandler.getZoomRect();
        if (zoomRect != null) {
            requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomRect);
            applyRepeatingRequest();
        }
        return true;
    }

    @Override
    public void init(String usingCameraId, VideoFormat videoFormat, CaptureListener captureListener) {
        super.init(usingCameraId, videoFormat, captureListener);
    }

    /**
     * Read without stateLock; true only while the state is 2.
     */
    @Override
    public boolean isCapturing() {
        return state == 2;
    }

    /**
     * Also requires a running capture, because zooming edits and resubmits the live request.
     */
    @Override
    public boolean isZoomSupported() {
        return zoomHandler.isZoomSupported() && isCapturing();
    }

    /**
     * Clears takingPicture so the next doStartCapture builds a video reader and a repeating
     * request.
     */
    @Override
    public void reset() {
        super.reset();
        takingPicture = false;
    }

    /**
     * Rebuilds a streaming session over the already open device, clearing takingPicture; holding
     * stateLock keeps the image listener from touching the reader while it is replaced. If
     * aborting or closing throws, it returns without restarting.
     */
    @Override
    public void restartPreview() {
        synchronized (stateLock) {
            try {
                if (captureSession != null) {
                    captureSession.abortCaptures();
                    captureSession = null;
                }
                if (imageReader != null) {
                    imageReader.close();
                    imageReader = null;
                }
            } catch (Exception e) {
                ZMLog.f("CameraCaptureImplV2", "restartPreview abortCaptures end");
                return;
            }
            takingPicture = false;
            // The state is not changed here; the new session's onConfigured sets 2 again, or 0 on
            // failure.
            int ret = doStartCapture(mCaptureVideoFormat);
            if (ret < 0) {
                ZMLog.a("CameraCaptureImplV2", "restartPreview Camera startCapture failed!");
            }
        }
    }

    /**
     * Probes camera features into mCameraParams, then opens the camera and blocks until the device
     * and session callbacks settle the state, returning true only when capture is running.
     */
    @Override
    public boolean startCapture() {
        ZMLog.i("CameraCaptureImplV2", "startCapture");
        // Parameters are reset first so values from a previously used camera do not carry over;
        // the flag published next holds that reset value until the probe below replaces it.
        mCameraParams.reset();
        boolean hasOpticalStabilization = false;
        ConfDataHelper.getInstance().setSupportFlashLightInLastCaptureSession(mCameraParams.isSupportFlashTorch());
        if (!AppUtils.isEmpty(mCameraId)) {
            CameraCharacteristics characteristics = CameraMgrV2.getCharacteristics(mCameraId);
            if (characteristics != null) {
                Size[] supportedSizes = CameraMgrV2.getSizeListByImageFormat(mCameraId, ImageFormat.JPEG);
                mCameraParams.setSupportJPEGForPicture(supportedSizes != null && supportedSizes.length > 0);
                Boolean isFlashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (isFlashAvailable != null) {
                    boolean flashAvailable = isFlashAvailable;
                    // Example: a back camera without its own flash reports true if another camera
                    // facing back lists a flash; other cameras' characteristics come from the
                    // cache first and from CameraManager otherwise. An exception during the search
                    // leaves flashAvailable false.
                    if (!flashAvailable) {
                        // use the torch of another camera facing the same way, if it has one
                        String cameraId = mCameraId;
                        try {
                            CameraManager cameraManager = CameraMgrV2.getCameraManager();
                            if (cameraManager != null) {
                                CameraCharacteristics currentCharacteristics =
                                        CameraMgrV2.cameraList.getCharacteristics(cameraId);
                                if (currentCharacteristics != null) {
                                    String[] cameraIdList = cameraManager.getCameraIdList();
                                    if (cameraIdList != null && cameraIdList.length != 0) {
                                        Integer lensFacing = currentCharacteristics.get(CameraCharacteristics.LENS_FACING);
                                        if (lensFacing != null) {
                                            for (String otherId : cameraIdList) {
                                                if (!cameraId.equals(otherId)) {
                                                    CameraCharacteristics otherCharacteristics =
                                                            CameraMgrV2.cameraList.getCharacteristics(otherId);
                                                    if (otherCharacteristics == null) {
                                                        otherCharacteristics = cameraManager.getCameraCharacteristics(otherId);
                                                    }
                                                    if (otherCharacteristics != null) {
                                                        Integer otherFacing = otherCharacteristics.get(CameraCharacteristics.LENS_FACING);
                                                        if (otherFacing != null && otherFacing.intValue() == lensFacing.intValue()) {
                                                            Boolean otherFlash = otherCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                                                            if (otherFlash != null && otherFlash) {
                                                                flashAvailable = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            ZMLog.b("CameraMgrV2", e,
                                    "getSupportTorchCameraWithSameFace: access camera manager exception");
                        }
                    }
                    mCameraParams.setSupportFlashTorch(flashAvailable);
                    ConfDataHelper.getInstance().setSupportFlashLightInLastCaptureSession(mCameraParams.isSupportFlashTorch());
                }
                int[] afModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                if (afModes != null && afModes.length > 0) {
                    for (int afMode : afModes) {
                        // 3 is continuous-video autofocus, the mode doStartCapture then requests.
                        if (afMode == 3) {
                            mCameraParams.setSupportContinuousVideoMode(true);
                            break;
                        }
                    }
                }
                int[] oisModes = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
                if (oisModes != null && oisModes.length > 0) {
                    for (int oisMode : oisModes) {
                        // 1 is optical stabilization on.
                        if (oisMode == 1) {
                            mCameraParams.setHasOpticalStabilizationMode(true);
                            hasOpticalStabilization = true;
                            break;
                        }
                    }
                }

                // Software stabilization is probed only without optical, matching the either-or
                // choice in doStartCapture.
                if (!hasOpticalStabilization) {
                    int[] stabilizationModes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
                    if (stabilizationModes != null && stabilizationModes.length > 0) {
                        for (int stabilizationMode : stabilizationModes) {
                            // 1 is video stabilization on.
                            if (stabilizationMode == 1) {
                                mCameraParams.setHasSoftWareStabilizationMode(true);
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (CameraMgrV2.getCameraManager() == null) {
            return false;
        }
        if (mCaptureVideoFormat == null) {
            return false;
        }
        // no video type given: fall back to type 1 at 30 fps
        if (mCaptureVideoFormat.videoType == 0) {
            mCaptureVideoFormat.videoType = 1;
            mCaptureVideoFormat.fps = 30.0F;
        }
        // Must be set before doStartCapture, which sizes frame buffers and the video reader from
        // it.
        imageFormat = NydusUtil.nydusVideoType2ImageFormat(mCaptureVideoFormat.videoType);
        // Waits out another start still in state 1; an already running capture makes this return
        // true at once, while 0 or 3 goes on to a fresh open.
        synchronized (stateLock) {
            while (state != 2 && state != 3 && state != 0) {
                try {
                    stateLock.wait();
                } catch (InterruptedException e) {
                    ZMLog.i("CameraCaptureImplV2", "startCaptures interrupted exception!");
                }
            }
            if (state == 2) {
                return true;
            }
        }
        // Set before opening so concurrent starts and stops wait for the outcome.
        setState(1);
        CameraManager cameraManager = CameraMgrV2.getCameraManager();
        if (cameraManager == null || mCameraId == null) {
            setState(0);
            return false;
        }
        ZMLog.a("CameraCaptureImplV2", "open camera isResumeCapture: %b", false);
        // Starts a background thread and its Handler.
        backgroundThread = new HandlerThread("CameraBackground");
        try {
            backgroundThread.start();
        } catch (IllegalThreadStateException e) {
            ZMLog.a("CameraCaptureImplV2", "startBackgroundThread error: %s", e.toString());
        }
        // getLooper blocks until the started thread has prepared its looper.
        backgroundHandler = new Handler(backgroundThread.getLooper());
        cameraManager.registerAvailabilityCallback(availabilityCallback, backgroundHandler);
        try {
            // Returns at once; the outcome comes through deviceStateCallback on the background
            // thread, which is why the wait below follows.
            cameraManager.openCamera(mCameraId, deviceStateCallback, backgroundHandler);
            synchronized (stateLock) {
                while (state != 2 && state != 3 && state != 0) {
                    try {
                        stateLock.wait();
                    } catch (InterruptedException e) {
                        ZMLog.i("CameraCaptureImplV2", "startCaptures interrupted exception!");
                    }
                }
                // zoomHandler receives the characteristics plus a flag that is true only when both
                // a device and a request builder exist.
                zoomHandler.updateCameraCharacteristic(
                        CameraMgrV2.getCharacteristics(mCameraId),
                        cameraDevice != null && requestBuilder != null);
                return state == 2;
            }
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            cameraManager.unregisterAvailabilityCallback(availabilityCallback);
            backgroundThread.quitSafely();
            backgroundThread = null;
            backgroundHandler = null;
            setState(0);
            ZMLog.a("CameraCaptureImplV2", "open camera error: %s", e.toString());
            return false;
        }
    }

    /**
     * Waits for a settled state, then tears down in every case and leaves the state at 0; it
     * returns false without touching anything when no CameraManager is available.
     */
    @Override
    public boolean stopCapture(boolean isPause) {
        zoomHandler.updateCameraCharacteristic(null, false);
        CameraManager cameraManager = CameraMgrV2.getCameraManager();
        if (cameraManager == null) {
            return false;
        }
        cameraManager.unregisterAvailabilityCallback(availabilityCallback);
        synchronized (stateLock) {
            while (state != 2 && state != 3 && state != 0) {
                try {
                    stateLock.wait();
                } catch (InterruptedException e) {
                    ZMLog.i("CameraCaptureImplV2", "Stop capture interrupted exception!");
                }
            }
            ZMLog.f("CameraCaptureImplV2", "stopCapture get mCameraStateLock.");
            if (state == 3) {
                state = 0;
            }
            // Teardown runs in every settled state, since a disconnect, error or failed session
            // setup can leave the reader, session and background thread open. A state of 2 is
            // then reset to 0 and waiters are woken.
            doStopCapture();
            if (state != 0) {
                state = 0;
                stateLock.notifyAll();
            }
            return true;
        }
    }

    /**
     * Replaces the streaming session by a still session over the same device. It needs a device,
     * session, format, a running capture and JPEG support found by startCapture, and otherwise
     * returns silently.
     */
    @Override
    public void takePicture() {
        ZMLog.f("CameraCaptureImplV2", "takePicture isCapturing =%b", isCapturing());
        if (cameraDevice == null || captureSession == null || mCaptureVideoFormat == null) {
            return;
        }
        if (!isCapturing()) {
            return;
        }
        if (!mCameraParams.isSupportJPEGForPicture()) {
            return;
        }
        synchronized (stateLock) {
            try {
                if (captureSession != null) {
                    captureSession.abortCaptures();
                    captureSession = null;
                }
                if (imageReader != null) {
                    imageReader.close();
                    imageReader = null;
                }
                // Set before doStartCapture so it builds the JPEG reader and still template; the
                // image then arrives in ImageAvailableListener, which routes it to
                // shareImageBitmap.
                takingPicture = true;
                int startResult = doStartCapture(mCaptureVideoFormat);
                if (startResult < 0) {
                    ZMLog.a("CameraCaptureImplV2", "takePicture Camera startCapture failed!");
                }
            } catch (Exception e) {
                ZMLog.f("CameraCaptureImplV2", "takePicture abortCaptures end");
                onTakePictureFailure("takePicture abortCaptures exception");
            }
        }
    }

    /**
     * Prefers changing FLASH_MODE in the live request. When that is not possible or throws, it
     * falls back on API 23 and later to CameraMgrV2.turnOnOrOffFlashlight for the current camera
     * id, and otherwise returns false.
     */
    @Override
    public boolean turnOnOrOffFlashlight(boolean turnOn) {
        ZMLog.f("CameraCaptureImplV2", "turnOnOrOffFlashlight mCameraParams.isSupportFlashTorch()=%b",
                mCameraParams.isSupportFlashTorch());
        if (mCameraParams.isSupportFlashTorch() && isCapturing() && requestBuilder != null && captureSession != null) {
            try {
                Integer flashMode = requestBuilder.get(CaptureRequest.FLASH_MODE);
                if (flashMode == null) {
                    flashMode = 0;
                }
                // A missing FLASH_MODE counts as 0; turning on writes 2 only when not already
                // torch, but the request is resubmitted either way.
                if (turnOn && flashMode != 2) {
                    requestBuilder.set(CaptureRequest.FLASH_MODE, 2);
                } else if (!turnOn) {
                    requestBuilder.set(CaptureRequest.FLASH_MODE, 0);
                }
                captureSession.setRepeatingRequest(requestBuilder.build(), null, null);
                return true;
            } catch (Exception e) {
                ZMLog.b("CameraCaptureImplV2", e, "toggleFlashlight exception");
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String cameraId = mCameraId;
            if (cameraId != null) {
                return CameraMgrV2.turnOnOrOffFlashlight(turnOn, cameraId);
            }
        }
        return false;
    }

    @Override
    public void zoomIn() {
        // Each step is a quarter of the maximum zoom, at least 1: maxZoom 10 gives 2, while
        // maxZoom 3 gives 0, which is raised to 1.
        handleZoom(true, Math.max(getMaxZoom() / 4, 1));
    }

    @Override
    public void zoomOut() {
        // Same step size as zoomIn, applied in the other direction.
        handleZoom(false, Math.max(getMaxZoom() / 4, 1));
    }
}
