// Stand-in for the native meeting engine (GLImage): a picture unit of a video scene; nothing reads
// what it is given, it renders nothing, and it is given no bounds, so no touch lands in it.
package com.belrozo.videobox.confapp;

import android.graphics.Bitmap;
import android.view.MotionEvent;

public class GLImage implements IRendererUnit {
   public void onCreate() {
   }
   public void setBackground(Bitmap a0, int a1) {
   }
   public void setUnitName(String a0) {
   }
   public void setVideoScene(Object a0) {
   }
   public void setVisible(boolean a0) {
   }
   public void updateUnitInfo(RendererUnitInfo a0) {
   }
   /** A touch inside the unit is taken: none lands in it here. */
   public boolean onTouchEvent(MotionEvent event) {
      return false;
   }
   @Override
   public void onDestroy() {
   }
   @Override
   public void onGLViewSizeChanged(int width, int height) {
   }
   @Override
   public void pause() {
   }
   @Override
   public void resume() {
   }
}
