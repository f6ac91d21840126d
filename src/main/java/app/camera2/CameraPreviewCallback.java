/*
 * Connects the preview surface's lifecycle to the camera controller. Camera setup starts only when
 * the surface is created; size changes and destruction are ignored.
 */
package app.camera2;

import android.view.SurfaceHolder;

public final class CameraPreviewCallback implements SurfaceHolder.Callback {

    public final CameraActivity cameraController;

    public CameraPreviewCallback(CameraActivity controller) {
        this.cameraController = controller;
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The controller is held in a final field set at construction, so each created surface
        // triggers initialization on the same controller.
        cameraController.initializeCamera();
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
