// Stands in for CameraX (androidx.camera:camera-core, not served here): a bound camera's request for
// a surface to show its preview on, of the camera's output size.
package androidx.camera.core;

import android.util.Size;

public final class SurfaceRequest {
   private final Size resolution;

   SurfaceRequest(Size resolution) {
      this.resolution = resolution;
   }

   public Size getResolution() {
      return resolution;
   }
}
