/*
 * Turns pinch gestures into digital zoom for the camera preview. Each scale event moves the
 * activity's previewMode level one step up or down, between 1 and four times the camera's maximum
 * digital zoom. When the level changes, it computes a centered crop region on the sensor and
 * restarts the repeating preview request with it. Nothing happens until the activity has a device,
 * a camera id, a request builder and a capture session.
 */
package app.camera2;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.view.ScaleGestureDetector;

import app.util2.AppUtils;
import us.zoom.androidlib.util.ZMLog;

public final class CameraZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final CameraActivity cameraActivity;

    public CameraZoomListener(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // The truncated factor decides the direction: 1 or more zooms in, below 1 zooms out
        boolean zoomIn = (int) scaleFactor > 0;
        CameraActivity cameraActivity = this.cameraActivity;
        if (cameraActivity.cameraDevice != null && !AppUtils.isEmpty(cameraActivity.cameraId) && cameraActivity.previewRequestBuilder != null && cameraActivity.captureSession != null) {
            CameraManager manager = (CameraManager) cameraActivity.getSystemService(Context.CAMERA_SERVICE);
            if (manager != null) {
                try {
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraActivity.cameraId);
                    Float f = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
                    if (f != null) {
                        // Levels run from 1 to max; a reported maximum digital zoom of 4.0 gives
                        // max 16.
                        int max = f.intValue() * 4;
                        int zoomLevel = cameraActivity.previewMode;
                        if (zoomIn) {
                            if (zoomLevel < max) {
                                cameraActivity.previewMode = zoomLevel + 1;
                            }
                        } else if (zoomLevel > 1) {
                            cameraActivity.previewMode = zoomLevel - 1;
                        }
                        // Only a real level change rebuilds the request, so pinching at either
                        // bound does no camera work.
                        if (zoomLevel != cameraActivity.previewMode) {
                            Rect sensorRect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                            if (sensorRect != null) {
                                // Worked example: a 4000-wide array with max 16 gives sh = 250; at
                                // level 2 the offset is (3750 * 2) / 100 = 75, rounded down to 72,
                                // so the crop runs from 72 to 3928 horizontally.
                                int sh = sensorRect.width() / max;
                                int sv = sensorRect.height() / max;
                                // Crop offsets are rounded down to a multiple of 4
                                int hscrop = (((sensorRect.width() - sh) * cameraActivity.previewMode) / 100) & -4;
                                int vscrop = (((sensorRect.height() - sv) * cameraActivity.previewMode) / 100) & -4;
                                Rect cropRegion = new Rect(hscrop, vscrop, sensorRect.width() - hscrop, sensorRect.height() - vscrop);
                                cameraActivity.previewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
                                // Resubmitting the repeating request makes the preview use the new
                                // crop; no result callback is given, and the request runs on the
                                // background handler.
                                cameraActivity.captureSession.setRepeatingRequest(cameraActivity.previewRequestBuilder.build(), null, cameraActivity.backgroundHandler);
                            }
                        }
                    }
                } catch (CameraAccessException e) {
                    ZMLog.logException("CameraActivity", "zoom, CameraAccessException", e);
                }
            }
        }
        // The base class returns false here, so the detector keeps measuring scale from the start
        // of the gesture rather than from the previous event.
        return super.onScale(detector);
    }

    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return super.onScaleBegin(detector);
    }

    public final void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
    }
}
