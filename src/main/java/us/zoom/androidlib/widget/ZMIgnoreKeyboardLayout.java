package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that can keep its full height while the soft keyboard is open (the content is not
 * squeezed); with ignoring off it follows the space left to it like any frame.
 */
public class ZMIgnoreKeyboardLayout extends FrameLayout {

   private boolean ignoreKeyboardOpen = true;
   private int fullHeight;

   public ZMIgnoreKeyboardLayout(Context context) {
      super(context);
   }

   public ZMIgnoreKeyboardLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setIgnoreKeyboardOpen(boolean ignore) {
      if (ignoreKeyboardOpen != ignore) {
         ignoreKeyboardOpen = ignore;
         requestLayout();
      }
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int height = View.MeasureSpec.getSize(heightMeasureSpec);
      fullHeight = Math.max(fullHeight, height);
      if (ignoreKeyboardOpen && height < fullHeight
            && View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
         heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(fullHeight, View.MeasureSpec.getMode(heightMeasureSpec));
      }
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }
}
