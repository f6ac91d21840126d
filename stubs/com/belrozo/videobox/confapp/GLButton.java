// Stand-in for the native meeting engine (GLButton): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class GLButton {
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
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
}
