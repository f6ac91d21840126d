// Stands in for CameraX's internals (androidx.camera:camera-core, not served here): ties a use case
// to a camera (null: unbound); a preview bound asks its surface provider for a surface.
package androidx.camera.core;

public final class CameraBinding {
   private CameraBinding() {
   }

   public static void bind(UseCase useCase, CameraSelector camera) {
      useCase.boundCamera = camera;
      if (camera != null && useCase instanceof Preview) ((Preview) useCase).requestSurface();
   }
}
