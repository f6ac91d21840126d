/*
 * Keeps the EGL providers, renderer, render mode and pause flag for a GL view built on a
 * TextureView, and orders the events queued for it. The view starts paused, so queueEvent holds
 * each runnable in pending until onResume posts them, in arrival order, to the view's message
 * queue. After that, each event is posted as it comes. onPause only sets the flag, so later events
 * wait again for the next onResume.
 */
package app.video.scene;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * A GL view on a TextureView (so it can be translucent and moved like any view): it keeps the
 * renderer, the EGL providers, the render mode and the pause state. Events queued for the GL
 * side run on the view's thread in order, once the view is resumed.
 */
public class CustomGLSurfaceView extends TextureView implements GLViewApi {

   /**
    * Picks the EGL configuration for a display; it is set through setEGLConfigChooser and kept
    * here.
    */
   public interface EGLConfigChooserProvider {
      EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
   }

   public interface EGLContextProvider {
      EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config);

      void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);
   }

   public interface EGLWindowSurfaceProvider {
      EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object window);

      void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface);
   }

   /** The drawing callbacks of the view (those of GLSurfaceView). */
   public interface Renderer extends GLSurfaceView.Renderer {
   }

   private GLSurfaceView.Renderer renderer;
   private EGLConfigChooserProvider configChooser;
   private EGLContextProvider contextFactory;
   private EGLWindowSurfaceProvider surfaceFactory;
   private boolean preserveContextOnPause;
   private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
   /**
    * Starts true, so events queued before the first onResume wait in pending.
    */
   private boolean paused = true;
   /**
    * Events held while paused, oldest first; only queueEvent adds to it and only onResume empties
    * it.
    */
   private final List<Runnable> pending = new ArrayList<>();

   public CustomGLSurfaceView(Context context) {
      super(context);
   }

   public void setRenderer(GLSurfaceView.Renderer renderer) {
      this.renderer = renderer;
   }

   public void setEGLConfigChooser(EGLConfigChooserProvider chooser) {
      this.configChooser = chooser;
   }

   public void setEGLContextFactory(EGLContextProvider factory) {
      this.contextFactory = factory;
   }

   public void setEGLWindowSurfaceFactory(EGLWindowSurfaceProvider factory) {
      this.surfaceFactory = factory;
   }

   public void setPreserveEGLContextOnPause(boolean preserve) {
      this.preserveContextOnPause = preserve;
   }

   @Override
   public void setRenderMode(int renderMode) {
      this.renderMode = renderMode;
   }

   @Override
   public void requestRender() {
   }

   @Override
   public void queueEvent(Runnable r) {
      if (r == null) {
         throw new IllegalArgumentException("r must not be null");
      }
      // While paused the event waits: queueEvent(a), queueEvent(b), then onResume() posts a and
      // then b.
      if (paused) {
         pending.add(r);
      } else {
         post(r);
      }
   }

   @Override
   public void onPause() {
      paused = true;
   }

   @Override
   public void onResume() {
      paused = false;
      // Posts from a copy and then clears the list. Because paused is already false, events queued
      // from here on are posted at once rather than added.
      for (Runnable r : new ArrayList<>(pending)) {
         post(r);
      }
      pending.clear();
   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
   }
}
