/*
 * Drives the GL callbacks of one video group's surface. Each surface-created, surface-changed and
 * draw-frame callback first runs an overridable hook. Only when the conference is ready does it
 * also call nativeGLRun for the group index and clear a pending-stop flag. That flag is tied to
 * RenderCounter.count, which all renderers share and which is changed only under the RenderCounter
 * class lock. release disables rendering, queues a weakly held nativeGLRun task on the view, stops
 * render requests and removes the group from RenderRegistry.
 */
package app.camera.control;

import android.opengl.GLSurfaceView;

import app.video.scene.CustomGLSurfaceView;
import app.video.scene.GLViewApi;
import app.video.scene.RenderRegistry;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.internal.event.SDKConfUIEventHandler;

public class GlVideoRenderer
  extends VideoRenderer
{
  public static final String LOG_TAG = GlVideoRenderer.class.getSimpleName();
  /**
   * Group key passed to the superclass, to every nativeGLRun call and to
   * RenderRegistry.unregister.
   */
  public int groupIndex = 0;
  public boolean renderEnabled = false;
  public GLViewApi surfaceView;
  /**
   * While true, this renderer accounts for one unit of the shared RenderCounter.count;
   * clearStopFlag gives that unit back.
   */
  public boolean stopPending = false;
  
  public GlVideoRenderer(GLViewApi view, int index)
  {
    super(view, VideoRenderer.a.BaseVideo, index);
    this.groupIndex = index;
    this.surfaceView = view;
  }
  
  /**
   * Ready means all three hold: a Mainboard exists, its SDK conference app is created, and no SDK
   * cleanup is running. If any fails, callbacks run only their hooks.
   */
  public final boolean isConfReady()
  {
    Mainboard mainboard = Mainboard.getMainboard();
    return (mainboard != null) && (mainboard.isSDKConfAppCreated()) && (!SDKConfUIEventHandler.getInstance().isSDKCleanUpconfing());
  }
  
  /**
   * The stopPending check makes repeat calls do nothing, so the shared count drops by at most one
   * for each pending stop.
   */
  public final void clearStopFlag()
  {
    if (this.stopPending)
    {
      synchronized (RenderCounter.class)
      {
        RenderCounter.count -= 1;
      }
      this.stopPending = false;
      ZMLog.f(LOG_TAG, "reset stop after run group index =" + this.groupIndex);
    }
  }
  
  /**
   * Empty hooks for subclasses; they run on every callback whether or not the conference is ready.
   */
  public void onGLSurfaceCreated() {}
  
  public void onGLSurfaceChanged(int width, int height) {}
  
  public void onRenderFrame(GL10 gl, VideoRenderer renderer) {}
  
  @Override
  public void onDrawFrame(GL10 gl)
  {
    // The hook runs before nativeGLRun, so subclass drawing comes first. When the conference is
    // not ready, only the hook runs and stopPending stays set.
    if (isConfReady())
    {
      onRenderFrame(gl, this);
      nativeGLRun(this.groupIndex);
      clearStopFlag();
      return;
    }
    onRenderFrame(gl, this);
  }
  
  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height)
  {
    if (isConfReady())
    {
      onGLSurfaceChanged(width, height);
      nativeGLRun(this.groupIndex);
      clearStopFlag();
      return;
    }
    onGLSurfaceChanged(width, height);
  }
  
  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config)
  {
    // The render mode is set before the readiness check, so it applies even before a conference
    // exists. A view of neither type keeps its current mode.
    GLViewApi view = this.surfaceView;
    // Render mode 0: frames are drawn only when requested
    if ((view instanceof GLSurfaceView)) {
      ((GLSurfaceView)view).setRenderMode(0);
    } else if ((view instanceof CustomGLSurfaceView)) {
      ((CustomGLSurfaceView)view).setRenderMode(0);
    }
    if (isConfReady())
    {
      onGLSurfaceCreated();
      nativeGLRun(this.groupIndex);
      clearStopFlag();
      return;
    }
    onGLSurfaceCreated();
  }
  
  public void release()
  {
    // renderEnabled is cleared before the task is queued, so the flag is already off when the
    // queued run executes.
    this.renderEnabled = false;
    // The task copies the group index by value and holds the renderer only weakly.
    this.surfaceView.queueEvent(new RenderTask(this.groupIndex, this));
    stopRequestRender();
    RenderRegistry.unregister(this.groupIndex);
  }
  
  /**
   * The weak reference lets the renderer be collected while the task waits in the queue; if that
   * happens, run does nothing.
   */
  public static final class RenderTask
    implements Runnable
  {
    public int groupIndex;
    public WeakReference<GlVideoRenderer> rendererRef;
    
    public RenderTask(int index, GlVideoRenderer renderer)
    {
      this.groupIndex = index;
      this.rendererRef = new WeakReference<>(renderer);
    }
    
    @Override
    public final void run()
    {
      GlVideoRenderer renderer = this.rendererRef.get();
      if (renderer != null) {
        renderer.nativeGLRun(this.groupIndex);
      }
    }
  }
}
