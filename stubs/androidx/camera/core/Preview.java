// Stands in for CameraX (androidx.camera:camera-core, not served here): the preview use case; once
// bound to a camera with a surface provider, the provider is asked for a surface of the camera's size.
package androidx.camera.core;

public final class Preview extends UseCase {
   public interface SurfaceProvider {
      void onSurfaceRequested(SurfaceRequest request);
   }

   private SurfaceProvider surfaceProvider;

   private Preview() {
   }

   public void setSurfaceProvider(SurfaceProvider provider) {
      surfaceProvider = provider;
      if (boundCamera != null) requestSurface();
   }

   void requestSurface() {
      if (surfaceProvider != null) surfaceProvider.onSurfaceRequested(new SurfaceRequest(boundCamera.sensorSize()));
   }

   public static final class Builder {
      public Preview build() {
         return new Preview();
      }
   }
}
