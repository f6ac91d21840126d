// Stands in for CameraX (androidx.camera:camera-core, not served here): which of the device's two
// cameras (back 640x480, front 480x360 in this stand-in) a use case is bound to.
package androidx.camera.core;

import android.util.Size;

public final class CameraSelector {
   public static final int LENS_FACING_FRONT = 0;
   public static final int LENS_FACING_BACK = 1;

   public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector(LENS_FACING_FRONT);
   public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(LENS_FACING_BACK);

   private final int lensFacing;

   private CameraSelector(int lensFacing) {
      this.lensFacing = lensFacing;
   }

   Size sensorSize() {
      return lensFacing == LENS_FACING_BACK ? new Size(640, 480) : new Size(480, 360);
   }
}
