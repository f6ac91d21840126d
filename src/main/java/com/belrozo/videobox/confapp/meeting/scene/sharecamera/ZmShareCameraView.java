/*
 * Pairs a single-unit camera view with a camera render unit and the process-wide camera capturer.
 * The unit is created when the GL surface first has a size. Each rotation goes to the meeting's
 * video session against that unit's render handle. Zoom key presses are answered through the
 * capturer, one step at a time.
 */
package com.belrozo.videobox.confapp.meeting.scene.sharecamera;

import android.content.Context;
import android.util.AttributeSet;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmCameraSubscribingRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleCameraSubscribingView;
import com.belrozo.videobox.view.video.VideoRenderer;

import app.ui.quicksearch.Navigator;

/**
 * The camera I share: shows the camera of the given id (its key) and tells the engine how the
 * device is turned. Keys zoom the camera; it cannot be panned.
 */
public class ZmShareCameraView extends ZmSingleCameraSubscribingView implements Navigator {
   /** The device rotation last told (0, 90, 180, 270). */
   public int rotation;

   public ZmShareCameraView(Context context) {
      super(context);
   }

   public ZmShareCameraView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void init(Context context, VideoRenderer.a rendererType, boolean translucent) {
      // Passes false for useWindow; the inherited init stores the render type before the surface
      // comes up.
      init(context, rendererType, translucent, false);
   }

   @Override
   public ZmBaseRenderUnit createRenderUnit(int groupIndex, int width, int height) {
      return new ZmCameraSubscribingRenderUnit(groupIndex, width, height);
   }

   public void onRotationChanged(int rotation) {
      // Stored before the checks, so the last value is kept even when no video session or
      // subscribed unit can take it.
      this.rotation = rotation;
      VideoSessionMgr video = ConfMgr.getInstance().getVideoObj();
      // A render handle of 0 leaves nothing to rotate, so only a subscribed unit's handle is
      // passed.
      if (video != null && mRenderingUnit != null && mRenderingUnit.isSubscribed()) {
         video.rotateDevice(rotation, mRenderingUnit.getRenderInfo());
      }
   }

   /**
    * All four directions report false and do nothing, so navigation keys never pan the camera.
    */
   @Override public boolean canLeft() { return false; }
   @Override public boolean canRight() { return false; }
   @Override public boolean canDown() { return false; }
   @Override public boolean canUp() { return false; }
   @Override public void left() { }
   @Override public void right() { }
   @Override public void down() { }
   @Override public void up() { }

   @Override
   public boolean canZoomIn() {
      VideoCapturer capturer = VideoCapturer.getInstance();
      // Zoom in is offered only when the capturer supports zoom and is below its maximum;
      // canZoomOut treats 0 as the lower bound.
      return capturer.isZoomSupported() && capturer.getZoom() < capturer.getMaxZoom();
   }

   @Override
   public void zoomIn() {
      // Moves one step in; canZoomIn decides whether a key press should get here.
      VideoCapturer.getInstance().handleZoom(true, 1);
   }

   @Override
   public boolean canZoomOut() {
      VideoCapturer capturer = VideoCapturer.getInstance();
      return capturer.isZoomSupported() && capturer.getZoom() > 0;
   }

   @Override
   public void zoomOut() {
      VideoCapturer.getInstance().handleZoom(false, 1);
   }
}
