/*
 * Finds and keeps the GPU name and OpenGL version strings, looking first in static fields, then in
 * the ZMAppPropDataHelper store, and as a last resort probing with a temporary 1x1 GL view.
 * detectGpuInfo attaches that view to the activity's decor view. When its surface is created on
 * the GL thread, the two strings are read and handed to ProbeResultRunnable on the main thread.
 * That runnable saves non-empty values to both caches, notifies GpuInfoNotifier and removes the
 * view, and a 2000 ms timeout removes the view if no result comes. cpuCoreCount and totalMemory
 * are shared caches that DeviceCapability fills.
 */
package app.device.capability;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.util.AppUtils.AndroidUtils;
import app.video.scene.CustomGLSurfaceView;
import app.util2.AppUtils;

import com.belrozo.videobox.util.GpuInfoNotifier;
import com.belrozo.videobox.util.ZMAppPropDataHelper;

import us.zoom.androidlib.util.ZMLog;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GpuInfo {
    /**
     * Cached strings: null means not yet known, and an empty value is never stored in these
     * fields.
     */
    public static String gpuVersion;
    public static String openGlVersion;
    /**
     * -1 means not yet probed; DeviceCapability fills these on demand.
     */
    public static int cpuCoreCount = -1;
    public static int totalMemory = -1;

    /**
     * Returns the in-memory value, otherwise the persisted value if the query succeeds and is
     * non-empty; a failed or empty query returns null and is tried again on the next call.
     */
    public static String getGpuVersion() {
        if (gpuVersion != null) {
            return gpuVersion;
        }
        ZMAppPropDataHelper.StringQueryResult result = ZMAppPropDataHelper.getInstance().queryString("android.prop.key.device.gpu.version");
        if (result.isSuccess()) {
            String queryResult = result.getResult();
            if (!AppUtils.isEmpty(queryResult)) {
                gpuVersion = queryResult;
            }
        }
        return gpuVersion;
    }

    /**
     * Main thread only. Probing is skipped only when both strings are available from memory or the
     * store; if the GPU string is missing, the OpenGL string is not looked up and a probe starts.
     */
    public static void detectGpuInfo(Activity activity) {
        if (!AndroidUtils.isMainThread()) {
            throw new RuntimeException("called from wrong thread");
        }
        // The closing bracket of this log prefix is added by each message that uses it.
        String tag = "detectGPUInfo() called with: activity = [" + activity;
        if (getGpuVersion() != null) {
            if (openGlVersion == null) {
                ZMAppPropDataHelper.StringQueryResult result = ZMAppPropDataHelper.getInstance().queryString("android.prop.key.device.opengl.version");
                if (result.isSuccess()) {
                    String queryResult = result.getResult();
                    if (!AppUtils.isEmpty(queryResult)) {
                        openGlVersion = queryResult;
                    }
                }
            }
            if (openGlVersion != null) {
                ZMLog.f("ZmDeviceInfo", tag + "], Already got GPU info, skip detecting");
                return;
            }
        }
        ZMLog.f("ZmDeviceInfo", tag + "], start detecting.");
        Window window = activity.getWindow();
        // With no window, or a decor view that is not a ViewGroup, nothing is attached and no
        // probe happens.
        if (window != null) {
            View decor = window.getDecorView();
            if (decor instanceof ViewGroup) {
                // A new main-looper handler is made for each call, so the later
                // removeCallbacksAndMessages only clears what this probe posted.
                Handler uiHandler = new Handler(Looper.getMainLooper());
                ViewGroup root = (ViewGroup) decor;
                CustomGLSurfaceView glView = new CustomGLSurfaceView(activity);
                final ViewGroup viewGroup = root;
                final CustomGLSurfaceView customGLSurfaceView = glView;
                glView.setRenderer(new CustomGLSurfaceView.Renderer() {
                    @Override
                    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
                        // This runs on the GL thread, so the strings are sent to the main thread
                        // before any field or view is touched.
                        uiHandler.post(new ProbeResultRunnable(gl.glGetString(7937), gl.glGetString(7938), uiHandler, viewGroup, customGLSurfaceView));
                    }

                    @Override
                    public final void onSurfaceChanged(GL10 gl, int width, int height) {
                    }

                    @Override
                    public final void onDrawFrame(GL10 gl) {
                    }
                });
                glView.setRenderMode(0);
                // Attaching the view to the window is what gives it a surface, and that in turn
                // triggers onSurfaceCreated.
                root.addView(glView, new ViewGroup.LayoutParams(1, 1));
                // If no result arrives within 2000 ms the view is removed anyway, and the cached
                // fields stay as they were.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        ZMLog.f("ZmDeviceInfo", "detectGPUInfo() timeout: remove views");
                        viewGroup.removeView(customGLSurfaceView);
                    }
                }, 2000);
            }
        }
    }

    /**
     * Main-thread half of the probe; it carries the captured strings plus the handler, root and
     * view it must clean up.
     */
    private static final class ProbeResultRunnable implements Runnable {
        private final String gpu;
        private final String opengl;
        private final Handler handler;
        private final ViewGroup root;
        private final CustomGLSurfaceView glView;

        ProbeResultRunnable(String gpu, String opengl, Handler handler, ViewGroup root, CustomGLSurfaceView glView) {
            this.gpu = gpu;
            this.opengl = opengl;
            this.handler = handler;
            this.root = root;
            this.glView = glView;
        }

        @Override
        public final void run() {
            ZMLog.f("ZmDeviceInfo", "detectGPUInfo() success: gpuVersiono=" + this.gpu + ", openGLVersion=" + this.opengl);
            // A null or empty probe string keeps the earlier value rather than overwriting it.
            if (!AppUtils.isEmpty(this.gpu)) {
                GpuInfo.gpuVersion = this.gpu;
                ZMAppPropDataHelper.getInstance().setString("android.prop.key.device.gpu.version", this.gpu);
            }
            if (!AppUtils.isEmpty(this.opengl)) {
                GpuInfo.openGlVersion = this.opengl;
                ZMAppPropDataHelper.getInstance().setString("android.prop.key.device.opengl.version", this.opengl);
            }
            // Listeners are notified even when both probe strings were empty.
            GpuInfoNotifier.getInstance().onGpuInfoUpdated();
            // Cancels the pending timeout, so it no longer tries to remove the view a second time.
            this.handler.removeCallbacksAndMessages(null);
            this.root.removeView(this.glView);
        }
    }
}
