package com.belrozo.videobox.view.video;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import app.video.scene.GLViewApi;
import app.video.scene.GLViewScheduler;
import app.video.scene.RenderRegistry;

/**
 * The GL renderer of one render group (a video view, the thumbnail, the shared camera): it runs
 * the group's drawing on each GL callback and tells when its surface is ready.
 */
public abstract class VideoRenderer implements GLSurfaceView.Renderer {

   /** What the group shows. */
   public enum a {
      BaseVideo,
      Thumbnail,
      ShareCamera,
      Preview
   }

   private static final float FPS = 30.0f;

   protected final GLViewApi glView;
   protected final a type;
   protected int mGroupIndex;
   private volatile boolean surfaceReady;
   private final List<Runnable> onInited = new ArrayList<>();

   public VideoRenderer(GLViewApi glView, a type, int groupIndex) {
      this.glView = glView;
      this.type = type;
      this.mGroupIndex = groupIndex;
   }

   public int getGroupIndex() {
      return mGroupIndex;
   }

   /** Draws the group once (on the GL thread); the first run makes the surface ready. */
   protected void nativeGLRun(int groupIndex) {
      RenderRegistry.onFrame(groupIndex);
      if (!surfaceReady) {
         List<Runnable> tasks;
         synchronized (onInited) {
            surfaceReady = true;
            tasks = new ArrayList<>(onInited);
            onInited.clear();
         }
         for (Runnable r : tasks) {
            r.run();
         }
      }
   }

   public boolean isSurfaceReady() {
      return surfaceReady;
   }

   /** Runs the task on the GL thread once the surface is ready (at once when it is). */
   public void runOnRendererInited(Runnable task) {
      synchronized (onInited) {
         if (!surfaceReady) {
            onInited.add(task);
            return;
         }
      }
      glView.queueEvent(task);
   }

   /** The view is drawn at the camera's capture rate (CameraCaptureV2) by the GL scheduler's thread. */
   public void requestRenderContinuously() {
      GLViewScheduler scheduler = GLViewScheduler.getInstance();
      scheduler.units.add(new GLViewScheduler.ScheduledUnit(glView, type.name() + " " + mGroupIndex, FPS));
      synchronized (scheduler.scheduleLock) {
         scheduler.scheduleLock.notifyAll();
      }
   }

   public void stopRequestRender() {
      GLViewScheduler.getInstance().units.remove(new GLViewScheduler.ScheduledUnit(glView, null, FPS));
   }

   public void release() {
      surfaceReady = false;
      stopRequestRender();
      RenderRegistry.unregister(mGroupIndex);
   }

   /** What init takes for the group's capture devices (the views pass none). */
   public interface DeviceEventCallback {
   }
}
