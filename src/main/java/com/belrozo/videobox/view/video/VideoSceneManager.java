package com.belrozo.videobox.view.video;

import android.view.View;

import app.camera2.AppContext2;
import app.video.scene.BaseVideoScene;
import app.video.scene.LegacyVideoRenderer;

import com.belrozo.videobox.ConfActivity;

/**
 * What a video scene lives in: the meeting screen, the renderer whose units the scene lays out,
 * the view the scenes are drawn in, and which scene is on screen now.
 */
public abstract class VideoSceneManager {
    public ConfActivity activity;
    public LegacyVideoRenderer renderer;
    public AppContext2 appContext;
    /** The render group of the engine that this manager's scenes draw in. */
    public int groupIndex;

    private View attachedView;
    private View.OnLayoutChangeListener layoutListener;

    public VideoSceneManager(ConfActivity activity, LegacyVideoRenderer renderer) {
        this.activity = activity;
        this.renderer = renderer;
    }

    public VideoSceneManager(AppContext2 appContext, int groupIndex) {
        this.appContext = appContext;
        this.groupIndex = groupIndex;
    }

    /** Every user whose video can get a unit in a scene (the whole gallery, over all its pages). */
    public static int getTotalUnitCount() {
        return VideoUnit2.getVideoUserCount();
    }

    public abstract BaseVideoScene getCurrentScene();

   /**
    * Shows the scenes in a view of the screen. The current scene is built at the view's size once
    * the view has one, and laid out again whenever the size changes.
    */
   public void attach(ConfActivity activity, View view) {
      this.activity = activity;
      if (attachedView != null && layoutListener != null) {
         attachedView.removeOnLayoutChangeListener(layoutListener);
      }
      attachedView = view;
      view.addOnLayoutChangeListener(layoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
         if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            onViewSizeChanged(right - left, bottom - top);
         }
      });
      if (view.getWidth() > 0 && view.getHeight() > 0) {
         onViewSizeChanged(view.getWidth(), view.getHeight());
      }
   }

   /** Builds and starts the current scene at the new size, or lays it out again. */
   public void onViewSizeChanged(int width, int height) {
      BaseVideoScene scene = getCurrentScene();
      if (scene == null) {
         return;
      }
      if (!scene.created) {
         scene.createUnits(width, height, true);
         scene.start();
         scene.resume();
      } else {
         scene.onSizeChanged(renderer, width, height);
      }
   }
}
