/*
 * Handles each frame delivered by a camera ImageReader: it takes the newest image, saves it
 * through the camera activity, shrinks the file, marks JPEG files as upright and hands the result
 * to the activity. Every path ends with exactly one loadPhoto call posted to the UI thread,
 * carrying the file path on success and null when there is no image or when saving or compression
 * fails.
 */
package app.camera2;

import android.media.Image;
import android.media.ImageReader;

import com.belrozo.videobox.util.ImageUtil;

import java.io.File;
import java.io.IOException;

import us.zoom.androidlib.util.ZMLog;

public final class CameraImageAvailableListener implements ImageReader.OnImageAvailableListener {
    public final CameraActivity cameraActivity;

    public CameraImageAvailableListener(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    public final void onImageAvailable(ImageReader reader) {
        File savedFile = null;
        Image image;
        // The activity's stateLock is held while taking and saving the image, so this background
        // callback does not race the activity's own use of that shared state.
        synchronized (this.cameraActivity.stateLock) {
            if (reader != null) {
                // acquireLatestImage drops older queued frames, so only the newest one is saved.
                image = reader.acquireLatestImage();
            } else {
                image = null;
            }
        }
        ZMLog.log("CameraActivity", "Image available in queue");
        if (image != null) {
            synchronized (this.cameraActivity.stateLock) {
                savedFile = CameraActivity.saveImage(this.cameraActivity, image);
                // Closing returns the buffer to the reader; without it the reader runs out of
                // images and stops delivering frames.
                image.close();
            }
        }
        if (savedFile != null) {
            if (!ImageUtil.compressFileToLimit(savedFile.getAbsolutePath())) {
                this.cameraActivity.runOnUiThread(new Runnable() {
                    public final void run() {
                        CameraActivity.loadPhoto(CameraImageAvailableListener.this.cameraActivity, null);
                    }
                });
                return;
            }
            ZMLog.log("CameraActivity", "Image saved: " + savedFile.getAbsolutePath());
            final String path = savedFile.getAbsolutePath();
            if (path.contains("jpg")) {
                try {
                    androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(savedFile.getAbsolutePath());
                    // Orientation 1 marks the image as upright; a failed EXIF write is ignored so
                    // the photo is still delivered.
                    exif.setAttribute("Orientation", String.valueOf(1));
                    exif.saveAttributes();
                } catch (IOException e) {
                }
            }
            if (ImageUtil.compressFileToLimit(path)) {
                final String str = path;
                this.cameraActivity.runOnUiThread(new Runnable() {
                    public final void run() {
                        CameraActivity.loadPhoto(CameraImageAvailableListener.this.cameraActivity, str);
                    }
                });
                return;
            }
        }
        this.cameraActivity.runOnUiThread(new Runnable() {
            public final void run() {
                CameraActivity.loadPhoto(CameraImageAvailableListener.this.cameraActivity, null);
            }
        });
    }
}
