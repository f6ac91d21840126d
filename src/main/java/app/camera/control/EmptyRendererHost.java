/*
 * Provides a CameraControl that does nothing: every boolean query returns false, getPreviewBitmap
 * returns null, and every capture, camera and mode method ignores its arguments. The three getters
 * build a fresh empty object on every call. getCallback returns an EmptyActivityCallback,
 * getSettings an EmptyUnitFactory and getState an EmptyRenderCallback, and none of these do
 * anything either. Because each call makes a new object, two calls never return the same instance,
 * so callers must not compare them by identity.
 */
package app.camera.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.belrozo.nydus.camera.AbsCameraCapture;

public final class EmptyRendererHost
  implements CameraControl
{
  @Override
  public final ActivityCallback getCallback()
  {
    return new EmptyActivityCallback();
  }
  
  @Override
  public final Bitmap getPreviewBitmap()
  {
    return null;
  }
  
  @Override
  public final UnitFactory getSettings()
  {
    return new EmptyUnitFactory();
  }
  
  @Override
  public final RenderStateListener getState()
  {
    return new EmptyRenderCallback();
  }
  
  @Override
  public final boolean handleIntent(Context context, Intent intent)
  {
    return false;
  }
  
  @Override
  public final boolean hasPermission(Context context, String permission)
  {
    return false;
  }
  
  @Override
  public final void init(Context context) {}
  
  @Override
  public final boolean isAvailable()
  {
    return false;
  }
  
  @Override
  public final boolean isFrontCamera()
  {
    return false;
  }
  
  @Override
  public final boolean isRunning()
  {
    return false;
  }
  
  @Override
  public final void pauseCapture() {}
  
  @Override
  public final void resumeCapture() {}
  
  @Override
  public final void setCapture(AbsCameraCapture capture) {}
  
  @Override
  public final void setCaptureMode(int mode) {}
  
  @Override
  public final void setFlashMode(int mode) {}
  
  @Override
  public final void startCapture() {}
  
  @Override
  public final void stopCapture() {}
  
  @Override
  public final void switchCamera() {}
}
