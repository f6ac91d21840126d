// Stands in for CameraX (androidx.camera:camera-core, not served here): the still-capture use case.
// A capture on the bound camera writes one frame of the camera's size (a plain dark frame, brighter
// with the flash on) as a JPEG to the file asked for; unbound, it fails.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
   public static final int FLASH_MODE_ON = 1;
   public static final int FLASH_MODE_OFF = 2;

   private int flashMode;

   private ImageCapture(int flashMode) {
      this.flashMode = flashMode;
   }

   public int getFlashMode() {
      return flashMode;
   }

   public void setFlashMode(int flashMode) {
      this.flashMode = flashMode;
   }

   public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
      CameraSelector camera = boundCamera;
      if (camera == null) {
         executor.execute(() -> callback.onError(new ImageCaptureException("Not bound to a valid Camera")));
         return;
      }
      Size size = camera.sensorSize();
      Bitmap frame = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
      // CameraX's ImageCapture saves the frame the camera takes. This stub instead saves a solid
      // gray bitmap whose fixed size depends only on the lens, whatever is in view.
      frame.eraseColor(flashMode == FLASH_MODE_ON ? Color.GRAY : Color.DKGRAY);
      try (FileOutputStream out = new FileOutputStream(options.file)) {
         frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
      } catch (Exception e) {
         executor.execute(() -> callback.onError(new ImageCaptureException(e.getMessage())));
         return;
      }
      OutputFileResults results = new OutputFileResults();
      executor.execute(() -> callback.onImageSaved(results));
   }

   public interface OnImageSavedCallback {
      void onImageSaved(OutputFileResults outputFileResults);

      void onError(ImageCaptureException exception);
   }

   public static final class OutputFileOptions {
      final File file;

      OutputFileOptions(File file) {
         this.file = file;
      }

      public static final class Builder {
         private final File file;

         public Builder(File file) {
            this.file = file;
         }

         public OutputFileOptions build() {
            return new OutputFileOptions(file);
         }
      }
   }

   public static final class OutputFileResults {
      OutputFileResults() {
      }
   }

   public static final class Builder {
      private int flashMode = FLASH_MODE_OFF;

      public Builder setFlashMode(int flashMode) {
         this.flashMode = flashMode;
         return this;
      }

      public ImageCapture build() {
         return new ImageCapture(flashMode);
      }
   }
}
