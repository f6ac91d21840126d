/*
 * Declares a ViewPager subclass with no added behaviour, constructible from code or inflated from
 * layout XML through its two constructors.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The client's ViewPager, used in its layouts. */
public class ZMViewPager extends ViewPager {

   public ZMViewPager(Context context) {
      super(context);
   }

   public ZMViewPager(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
