/*
 * Declares what a camera backend must provide: binding an AbsCameraCapture sink, initialising,
 * starting, stopping, pausing and resuming capture, switching cameras, setting flash and capture
 * modes, preview bitmaps, and permission checks. This interface defines no behaviour of its own.
 */
package app.camera.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.belrozo.nydus.camera.AbsCameraCapture;

public interface CameraControl {

    void setCapture(AbsCameraCapture sink);

    void init(Context context);

    void startCapture();

    void stopCapture();

    void pauseCapture();

    void resumeCapture();

    boolean isRunning();

    RenderStateListener getState();

    void switchCamera();

    boolean isFrontCamera();

    boolean handleIntent(Context context, Intent intent);

    boolean isAvailable();

    Bitmap getPreviewBitmap();

    void setFlashMode(int mode);

    ActivityCallback getCallback();

    void setCaptureMode(int mode);

    UnitFactory getSettings();

    boolean hasPermission(Context context, String permission);
}
