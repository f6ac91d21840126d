package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Holds the search results; tells its listener once per gesture when the user scrolls them up or
 * down (more than 30 pixels in one step). It never takes the touches from its children.
 */
public class GestureScrollSearchView extends LinearLayout {

   public interface a {
      void a();
   }

   public a b;
   private boolean triggered;
   private final GestureDetector detector;

   public GestureScrollSearchView(Context context) {
      this(context, null);
   }

   public GestureScrollSearchView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(VERTICAL);
      detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
         @Override
         public boolean onDown(MotionEvent e) {
            triggered = false;
            return false;
         }

         @Override
         public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!triggered && b != null && Math.abs(distanceY) > 30) {
               triggered = true;
               b.a();
            }
            return false;
         }
      });
   }

   public void setOnScrollListener(a listener) {
      b = listener;
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent ev) {
      detector.onTouchEvent(ev);
      return super.onInterceptTouchEvent(ev);
   }
}
