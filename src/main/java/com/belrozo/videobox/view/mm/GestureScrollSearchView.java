package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.chat.input.ScrollSearchListener;
import app.chat.ui2.ScrollSearchGestureListener;

/**
 * Holds the search results; tells its listener once per gesture when the user scrolls them up or
 * down (more than 30 pixels in one step). It never takes the touches from its children.
 */
public class GestureScrollSearchView extends LinearLayout {

   public interface ScrollListener {
      void onScrolled();
   }

   public ScrollListener listener;
   private final GestureDetector detector;

   public GestureScrollSearchView(Context context) {
      this(context, null);
   }

   public GestureScrollSearchView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(VERTICAL);
      detector = new GestureDetector(context, new ScrollSearchGestureListener(this));
   }

   public void setOnScrollListener(ScrollListener listener) {
      // the gesture listener tells a ScrollSearchListener
      this.listener = listener == null || listener instanceof ScrollSearchListener ? listener : (ScrollSearchListener) listener::onScrolled;
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent ev) {
      detector.onTouchEvent(ev);
      return super.onInterceptTouchEvent(ev);
   }
}
