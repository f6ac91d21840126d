/*
 * Receives the outcome of configuring a camera capture session and records it in the controller's
 * state. On success it stores the session, starts a repeating preview request on the controller's
 * background handler and sets state 2. On failure, or when starting the request throws, it drops
 * to state 0.
 */
package app.camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;

import us.zoom.androidlib.util.ZMLog;

public final class CameraSessionCallback extends CameraCaptureSession.StateCallback {

    public final CameraActivity cameraController;

    public CameraSessionCallback(CameraActivity controller) {
        this.cameraController = controller;
    }

    @Override // android.hardware.camera2.CameraCaptureSession.StateCallback
    public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        CameraActivity cameraController = this.cameraController;
        // A failed configuration leaves state 3 untouched; any other state falls back to 0.
        if (cameraController.state != 3) {
            cameraController.setState(0);
        }
        ZMLog.a("CameraActivity", "Camera captureSession configuration failed");
    }

    @Override // android.hardware.camera2.CameraCaptureSession.StateCallback
    public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
        try {
            // The session is stored before the request is started, so it stays assigned even if
            // setRepeatingRequest throws.
            cameraController.captureSession = cameraCaptureSession;
            cameraCaptureSession.setRepeatingRequest(cameraController.previewRequestBuilder.build(), null, cameraController.backgroundHandler);
            // State 2 is reached only after setRepeatingRequest returns; a CameraAccessException
            // skips this line and sets state 0 instead.
            cameraController.setState(2);
        } catch (CameraAccessException e) {
            cameraController.setState(0);
            ZMLog.a("CameraActivity", "CameraAccessException ".concat(String.valueOf(e)));
        }
    }
}
