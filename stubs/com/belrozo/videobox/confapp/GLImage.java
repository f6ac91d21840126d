// Stand-in for the native meeting engine (GLImage): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class GLImage implements IRendererUnit {
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
   public void onCreate() {
      calls.add("onCreate");
   }
   public void setBackground(Bitmap a0, int a1) {
      values.put("background", a0);
   }
   public void setUnitName(String a0) {
      values.put("unitName", a0);
   }
   public void setVideoScene(Object a0) {
      values.put("videoScene", a0);
   }
   public void setVisible(boolean a0) {
      values.put("visible", a0);
   }
   public void updateUnitInfo(RendererUnitInfo a0) {
      calls.add("updateUnitInfo");
      unitInfo = a0;
   }
   private final android.graphics.Rect bounds = new android.graphics.Rect();
   private boolean pressed;
   public void setBounds(int left, int top, int right, int bottom) {
      bounds.set(left, top, right, bottom);
   }
   /** Takes a touch inside the unit: down presses it, up inside it is a click (counted in calls). */
   public boolean onTouchEvent(MotionEvent event) {
      boolean inside = bounds.contains((int) event.getX(), (int) event.getY());
      switch (event.getActionMasked()) {
         case MotionEvent.ACTION_DOWN:
            pressed = inside;
            return inside;
         case MotionEvent.ACTION_UP:
            boolean click = pressed && inside;
            pressed = false;
            if (click) {
               calls.add("click");
            }
            return click;
         default:
            return pressed;
      }
   }
   public RendererUnitInfo unitInfo;
   public boolean paused;
   public boolean destroyed;
   public boolean isVisible() {
      return Boolean.TRUE.equals(values.get("visible"));
   }
   @Override
   public void onDestroy() {
      destroyed = true;
   }
   @Override
   public void onGLViewSizeChanged(int width, int height) {
   }
   @Override
   public void pause() {
      paused = true;
   }
   @Override
   public void resume() {
      paused = false;
   }
}
