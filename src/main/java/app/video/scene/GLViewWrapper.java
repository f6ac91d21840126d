/*
 * Builds one of two GL view types and fits it with shared EGL helpers: a config chooser that picks
 * exact color sizes for opaque or translucent output, a context factory and a window surface
 * factory. Both view types keep the EGL context on pause and call the listener before they are
 * detached from the window. The factories call the listener before a context or surface is
 * destroyed, so the owner can release GL resources while these still exist. translucent must be
 * set before a view is built, because the view constructors read it.
 */
package app.video.scene;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import us.zoom.androidlib.util.ZMLog;

/**
 * Wraps either a CustomGLSurfaceView or a GLSurfaceView set up for an OpenGL ES 2.0 context,
 * and reports context, surface and detach events to its listener.
 */
public final class GLViewWrapper {
    public interface WrapperListener {
        void beforeGLContextDestroyed(GLViewWrapper wrapper);

        void beforeGLSurfaceDestroyed(GLViewWrapper wrapper);

        void beforeGLViewDetachedFromWindow(GLViewWrapper wrapper);
    }

    public final class WindowGLView extends CustomGLSurfaceView implements GLViewApi {
        public WindowGLView(Context context) {
            super(context);

            // Reads the wrapper's translucent field, which the wrapper constructor assigns before
            // creating this view.
            setOpaque(!translucent);
            setEGLContextFactory(new ContextFactory());
            setEGLWindowSurfaceFactory(new WindowSurfaceFactory());
            setEGLConfigChooser(new ConfigChooser(translucent));
            setPreserveEGLContextOnPause(true);
        }

        @Override
        public final void onDetachedFromWindow() {
            listener.beforeGLViewDetachedFromWindow(GLViewWrapper.this);

            super.onDetachedFromWindow();
        }
    }

    public final class SurfaceGLView extends GLSurfaceView implements GLViewApi {
        public SurfaceGLView(Context context) {
            super(context);

            getHolder().setFormat(translucent ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE);
            setEGLContextFactory(new ContextFactory());
            setEGLWindowSurfaceFactory(new WindowSurfaceFactory());
            setEGLConfigChooser(new ConfigChooser(translucent));
            setPreserveEGLContextOnPause(true);
        }

        @Override
        public final void onDetachedFromWindow() {
            listener.beforeGLViewDetachedFromWindow(GLViewWrapper.this);

            super.onDetachedFromWindow();
        }
    }

    /**
     * Translucent output asks for 8 bits in each RGBA channel and opaque output for 5-6-5 RGB with
     * no alpha; neither mode asks for depth or stencil bits.
     */
    public static final class ConfigChooser implements GLSurfaceView.EGLConfigChooser, CustomGLSurfaceView.EGLConfigChooserProvider {
        public int[] valueBuffer = new int[1];
        public static int[] configSpec = new int[]{
                EGL10.EGL_RED_SIZE, 4,
                EGL10.EGL_GREEN_SIZE, 4,
                EGL10.EGL_BLUE_SIZE, 4,
                EGL10.EGL_RENDERABLE_TYPE, 4,
                EGL10.EGL_NONE};
        public int redSize;
        public int greenSize;
        public int blueSize;
        public int alphaSize;
        public int depthSize;
        public int stencilSize;

        public ConfigChooser(boolean translucent) {
            if (translucent) {
                redSize = 8;
                greenSize = 8;
                blueSize = 8;
                alphaSize = 8;
                depthSize = 0;
                stencilSize = 0;
            } else {
                redSize = 5;
                greenSize = 6;
                blueSize = 5;
                alphaSize = 0;
                depthSize = 0;
                stencilSize = 0;
            }
        }

        @Override
        public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            int[] n = new int[1];
            // The first call passes no array and only counts the matching configs; the second call
            // fills an array of that size.
            egl.eglChooseConfig(display, configSpec, null, 0, n);

            int numConfigs = n[0];
            if (numConfigs <= 0) {
                // Throws when nothing matches the base spec, but a nonempty list with no exact
                // color match returns null instead.
                throw new IllegalArgumentException("No configs match configSpec");
            } else {
                EGLConfig[] configs = new EGLConfig[numConfigs];
                egl.eglChooseConfig(display, configSpec, configs, numConfigs, n);

                // The first config with enough depth/stencil and the exact color sizes wins.
                for (EGLConfig config : configs) {
                    int d = this.findConfigAttrib(egl, display, config, 12325, 0);
                    int s = this.findConfigAttrib(egl, display, config, 12326, 0);

                    // depthSize and stencilSize are minimums, while the color and alpha sizes must
                    // match exactly, so an 8-bit RGBA config is passed over in opaque mode.
                    if (d >= this.depthSize && s >= this.stencilSize) {
                        int r = this.findConfigAttrib(egl, display, config, 12324, 0);
                        int g = this.findConfigAttrib(egl, display, config, 12323, 0);
                        int b = this.findConfigAttrib(egl, display, config, 12322, 0);
                        int a = this.findConfigAttrib(egl, display, config, 12321, 0);
                        if (r == this.redSize && g == this.greenSize && b == this.blueSize && a == this.alphaSize) {
                            return config;
                        }
                    }
                }

                return null;
            }
        }

        /**
         * Returns defVal when the query fails. valueBuffer is reused across calls instead of
         * allocating a new array each time.
         */
        private int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attr, int defVal) {
            int n = defVal;
            return egl.eglGetConfigAttrib(display, config, attr, this.valueBuffer) ? this.valueBuffer[0] : n;
        }
    }

    public final class ContextFactory implements GLSurfaceView.EGLContextFactory, CustomGLSurfaceView.EGLContextProvider {
        @Override
        public final EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            ZMLog.i(TAG, "creating OpenGL ES 2.0 context");
            // Logs and clears any pending EGL errors first, so the check after creation reports
            // only errors from this call.
            checkEglError("Before eglCreateContext", egl);

            int[] attrib_list = new int[]{12440, 2, 12344};

            EGLContext ctx = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);
            checkEglError("After eglCreateContext", egl);
            return ctx;
        }

        @Override
        public final void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            ZMLog.i(TAG, "destroyContext");
            // The listener runs while the context still exists.
            listener.beforeGLContextDestroyed(GLViewWrapper.this);

            egl.eglDestroyContext(display, context);
        }
    }

    public final class WindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory, CustomGLSurfaceView.EGLWindowSurfaceProvider {
        @Override
        public final EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object window) {
            // Returns null when EGL throws IllegalArgumentException for the given window.
            EGLSurface result = null;

            try {
                ZMLog.i(TAG, "createWindowSurface");
                result = egl.eglCreateWindowSurface(display, config, window, null);
            } catch (IllegalArgumentException e) {}

            return result;
        }

        @Override
        public final void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
            ZMLog.i(TAG, "destroySurface");
            listener.beforeGLSurfaceDestroyed(GLViewWrapper.this);

            egl.eglDestroySurface(display, surface);
        }
    }

    private static final String TAG = "ZmGLViewWrapper";
    public WrapperListener listener;
    public GLViewApi glView;
    public boolean translucent;

    public GLViewWrapper(Context context, WrapperListener listener, boolean surface, boolean translucent) {
        this.listener = listener;
        this.translucent = translucent;

        glView = (surface) ? new WindowGLView(context) : new SurfaceGLView(context);

    }

    public static void checkEglError(String prompt, EGL10 egl) {
        int error;

        // eglGetError returns and clears one error per call, so the loop logs each pending error
        // until it reaches EGL_SUCCESS.
        while((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
            ZMLog.a(TAG, String.format("%s: EGL error: 0x%x", prompt, error));
        }
    }
}
