/*
 * Bridges GL thread callbacks to a native renderer picked by a group index. On surface creation,
 * on each surface size change and on each frame, it first runs a subclass hook and then one native
 * run for the group. The last surface size is cached for getWidth and getHeight. release turns the
 * renderer off and unregisters the group after a final native run.
 */
package app.video.scene;

import com.belrozo.videobox.view.video.VideoRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import us.zoom.androidlib.util.ZMLog;

/**
 * Base renderer that forwards the GL callbacks to the native renderer of its group.
 */
public abstract class LegacyVideoRenderer extends VideoRenderer {
    private static final String TAG = "ZmLegacyVideoRenderer";
    /**
     * Volatile, so a thread other than the GL thread sees the size last written in
     * onSurfaceChanged.
     */
    private volatile int mWidth = 0;
    private volatile int mHeight = 0;
    private boolean mbIntialized = false;

    public LegacyVideoRenderer(GLViewApi glView, VideoRenderer.a callBack, int groupId) {
        super(glView, callBack, groupId);
    }

    public abstract void onBeforeGLRun();

    public int getHeight() {
        return this.mHeight;
    }

    public int getWidth() {
        return this.mWidth;
    }

    public abstract void onGLSurfaceChanged(int width, int height);

    public abstract void onGLSurfaceCreated();

    public void initialize() {
        ZMLog.f(TAG, "initialize");
        this.mbIntialized = true;
    }

    public boolean isInitialized() {
        return this.mbIntialized;
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        onBeforeGLRun();
        nativeGLRun(this.mGroupIndex);
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
        onGLSurfaceChanged(width, height);
        nativeGLRun(this.mGroupIndex);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        onGLSurfaceCreated();
        nativeGLRun(this.mGroupIndex);
    }

    /**
     * Clears the initialized flag and stops render requests before the final native run; the group
     * is removed from RenderRegistry only after that run.
     */
    public void release() {
        this.mbIntialized = false;
        stopRequestRender();
        nativeGLRun(this.mGroupIndex);
        RenderRegistry.unregister(this.mGroupIndex);
    }
}
