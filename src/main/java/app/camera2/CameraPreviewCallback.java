package app.camera2;

import android.view.SurfaceHolder;

/**
 * Camera initialization starts only once the surface exists. Size changes and surface destruction
 * trigger nothing here.
 */
public final class CameraPreviewCallback implements SurfaceHolder.Callback {

    public final CameraActivity cameraController;

    public CameraPreviewCallback(CameraActivity controller) {
        this.cameraController = controller;
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        cameraController.initializeCamera();
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
