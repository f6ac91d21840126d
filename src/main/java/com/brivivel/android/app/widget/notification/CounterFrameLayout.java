package com.brivivel.android.app.widget.notification;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame (a menu item's action view) that keeps the number of applied filters and draws a mark
 * over its content while there are any. A value of zero or less shows no mark.
 */
public class CounterFrameLayout extends FrameLayout {

   private int counterValue;
   private CounterDrawableWrapper counter;

   public CounterFrameLayout(Context context) {
      this(context, null);
   }

   public CounterFrameLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public int getCounterValue() {
      return counterValue;
   }

   public void setCounterValue(int value) {
      counterValue = value;
      CounterDrawableWrapper wrapper = counter();
      if (wrapper != null) {
         wrapper.setCounterValue(value);
         wrapper.showNotificationMark(value > 0);
      }
      invalidate();
   }

   private CounterDrawableWrapper counter() {
      if (counter == null) {
         Drawable background = getBackground();
         if (background != null) {
            counter = new CounterDrawableWrapper(background);
            setBackground(counter);
         }
      }
      return counter;
   }
}
