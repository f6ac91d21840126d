// Stands in for CameraX (androidx.camera:camera-core, not served by the registries here): the device
// camera's use case base (preview, capture), bound to the camera or not.
package androidx.camera.core;

public abstract class UseCase {
   CameraSelector boundCamera;
}
